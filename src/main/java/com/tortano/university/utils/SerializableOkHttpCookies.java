package com.tortano.university.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Wraps an OkHttp Cookie for Java serialization. Both cookie fields are transient, so writeObject
 * and readObject carry all the data.
 */
public class SerializableOkHttpCookies implements Serializable {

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
    // Reads in the exact order writeObject writes: two strings, a long, two strings, then four
    // booleans. Changing one side without the other corrupts every stored cookie.
    String name = (String) in.readObject();
    String value = (String) in.readObject();
    long expiresAt = in.readLong();
    String domain = (String) in.readObject();
    String path = (String) in.readObject();
    boolean secure = in.readBoolean();
    boolean httpOnly = in.readBoolean();
    boolean hostOnly = in.readBoolean();
    boolean persistent = in.readBoolean();

    Cookie.Builder builder = new Cookie.Builder().a(name).b(value).expiresAt(expiresAt);
    builder = (hostOnly ? builder.d(domain): builder.c(domain)).e(path) ;
    builder = (secure ? builder.a() : builder);
    builder = (httpOnly ? builder.b() : builder);
    deserializedCookies = builder.c();
  }

  /**
   * Do serialization
   *
   * @param out the output stream
   * @throws IOException
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(originalCookies.a());
    out.writeObject(originalCookies.b());
    out.writeLong(originalCookies.d());
    out.writeObject(originalCookies.f());
    out.writeObject(originalCookies.g());
    out.writeBoolean(originalCookies.i());
    out.writeBoolean(originalCookies.h());
    out.writeBoolean(originalCookies.e());
    out.writeBoolean(originalCookies.c());
  }

  /**
   * After deserialization originalCookies is null, because transient fields are not restored. The
   * rebuilt cookie is returned then, and the wrapped one otherwise.
   */
  public Cookie getCookies() {
    Cookie cookies = originalCookies; 
    if (deserializedCookies != null) {
      cookies = deserializedCookies;
    }
    return cookies;
  }
}
