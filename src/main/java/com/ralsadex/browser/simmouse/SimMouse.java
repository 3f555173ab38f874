/*
 * Declares native mouse-control entry points implemented in the sim-mouse library, which the class
 * loads when it is first initialized.
 */
package com.ralsadex.browser.simmouse;

public class SimMouse {
	public native void setmousekey(int key);
    public native void setmouseRel(int speed);
    public native void setmouse(short dx,short dy);
    public native void openLinuxDevFd();
    public native void closeLinuxDevFd();
    
    static {
        System.loadLibrary("sim-mouse");
    }
   
}
