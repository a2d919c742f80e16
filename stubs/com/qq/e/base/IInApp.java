// Stand-in for the GDT SDK's marker interface IInApp (outside code): marks the activity the game plays in.
package com.qq.e.base;

public interface IInApp extends IBase {
}
