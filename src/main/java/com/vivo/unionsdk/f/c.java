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
