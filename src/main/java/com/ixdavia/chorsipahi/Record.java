/*
 * Holds a name and an address as two public string fields.
 */
package com.ixdavia.chorsipahi;

public class Record {
    public String Name;
    public String Address;

}
