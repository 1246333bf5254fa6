package com.fentenix.a;

final class i implements Runnable {
	public final void run() {
		g.access$3000();
	}
}
