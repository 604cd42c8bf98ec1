// Stand-in for PrivacySentry's com.yl.lib.privacy_replace.PrivacyFile (the library is not served
// here): the library's watched File; here a plain File.
package com.yl.lib.privacy_replace;

import java.io.File;

public class PrivacyFile extends File {
    public PrivacyFile(File parent, String child) {
        super(parent, child);
    }

    public PrivacyFile(String parent, String child) {
        super(parent, child);
    }
}
