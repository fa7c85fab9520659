/*
 * Two lifecycle hooks; onInit must run before a manager's other methods are used.
 */
package com.galnodex.android.interfaces;

public interface IManager {

    public void onInit();

    public void onExit();

}
