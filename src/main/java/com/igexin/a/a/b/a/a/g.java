/*
 * Relays the output worker's callbacks to its manager `d`: timed tasks go to `b(k)` through the
 * accessor, a packet event posts message 3, and an exception is logged before `b()` posts message
 * 4.
 */
package com.igexin.a.a.b.a.a;

import com.igexin.a.a.c.a;

class g implements com.igexin.a.a.b.a.a.a.c
{
    final d a_4;

    g(final d manager) {
        this.a_4 = manager;
    }

    @Override
    public void a(final k socketTask) {
        d.access$4600(this.a_4, socketTask);
    }

    @Override
    public void a(final com.igexin.a.a.b.e socketPacket) {
        this.a_4.n.sendEmptyMessage(3);
    }

    @Override
    public void a(final Exception ex) {
        a.b("SocketManager|write exception : " + ex.toString());
        this.a_4.b();
    }
}
