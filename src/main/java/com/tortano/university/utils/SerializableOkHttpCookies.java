/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization. writeObject writes the
 * cookie's fields in a fixed order, and readObject reads them back in the same order and rebuilds
 * a Cookie with Cookie.Builder. getCookies returns the rebuilt cookie on a deserialized instance
 * and the wrapped cookie otherwise.
 */
package com.tortano.university.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {

  /**
   * Both fields are transient, so default serialization skips them and the cookie is written by
   * hand. On a deserialized copy, originalCookies stays null.
   */
  private transient final Cookie originalCookies;
  private transient Cookie deserializedCookies;

  public SerializableOkHttpCookies(Cookie cookies) {
    this.originalCookies = cookies;
  }

  /**
   * Do deserialization
   *
   * @param in the input stream
   * @throws IOException
   * @throws ClassNotFoundException
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    String name = (String) in.readObject();
    String value = (String) in.readObject();
    // The read order must match writeObject exactly. A change to either method needs the same
    // change in the other, or existing streams will be read into the wrong fields.
    long expiresAt = in.readLong();
    String domain = (String) in.readObject();
    String path = (String) in.readObject();
    boolean secure = in.readBoolean();
    boolean httpOnly = in.readBoolean();
    boolean hostOnly = in.readBoolean();
    boolean persistent = in.readBoolean();

    Cookie.Builder builder = new Cookie.Builder().name(name).value(value).expiresAt(expiresAt);
    // hostOnly selects hostOnlyDomain or domain, which keeps whether the cookie matched only its
    // exact host.
    builder = (hostOnly ? builder.hostOnlyDomain(domain): builder.domain(domain)).path(path) ;
    builder = (secure ? builder.secure() : builder);
    builder = (httpOnly ? builder.httpOnly() : builder);
    deserializedCookies = builder.build();
  }

  /**
   * Do serialization
   *
   * @param out the output stream
   * @throws IOException
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(originalCookies.name());
    out.writeObject(originalCookies.value());
    out.writeLong(originalCookies.expiresAt());
    out.writeObject(originalCookies.domain());
    out.writeObject(originalCookies.path());
    out.writeBoolean(originalCookies.secure());
    out.writeBoolean(originalCookies.httpOnly());
    out.writeBoolean(originalCookies.hostOnly());
    out.writeBoolean(originalCookies.persistent());
  }

  public Cookie getCookies() {
    Cookie cookies = originalCookies; 
    // After deserialization the rebuilt cookie is returned, because originalCookies is null there.
    if (deserializedCookies != null) {
      cookies = deserializedCookies;
    }
    return cookies;
  }
}
