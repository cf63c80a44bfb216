// Stand-in for Acp's com.mylhyl.acp.AcpListener (not served): the answer to a permission request.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    /** Every asked permission is granted. */
    void onGranted();

    /** Some asked permissions are not granted: these. */
    void onDenied(List<String> permissions);
}
