/*
 * Tells the game that exit went through; the test then finds the process killed.
 */
package com.dj.tools.manager;

public interface DJ_ExitCallback {

    void onChannelExit();
}
