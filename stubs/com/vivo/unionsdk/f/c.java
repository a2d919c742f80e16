// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.f;

// Posted one second after a verify starts: clears b's busy flag so a later verify can start again.
public class c implements Runnable {

	public final b owner;

	public c(b owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		b.驶(this.owner, false);
	}
}
