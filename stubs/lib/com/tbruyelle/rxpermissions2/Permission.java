// Stand-in for RxPermissions 0.10 (Permission): the library is not served by Maven Central.
// Written from the app's call sites; only the members the app calls.
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
