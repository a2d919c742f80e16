// Stand-in for the GDT SDK's marker interface IStart (outside code): marks the game's start activity.
package com.qq.e.base;

public interface IStart extends IInApp {
}
