// Stand-in for the GDT SDK's marker interface IBase (outside code): marks the game's own activities.
package com.qq.e.base;

public interface IBase {
}
