/*
 * Keeps one shared instance that owns a socket connection and builds two workers from its input
 * and output streams, each with the current config `e_2` and a fresh `f`. Both workers run on the
 * scheduler from `com.igexin.a.a.b.c.c()`. Queued tasks go into `c_3` under lock `a_4`, with
 * condition `b` signalled. Timed tasks wait in list `d`, sorted by `p`, with an alarm set for the
 * head; `a(String)` handles each alarm arrival. Connection control is posted to `n` as message
 * codes 0, 3, 4 and 5. `f()` stops the workers and closes the socket, while `h()` only drops
 * references.
 */
package com.igexin.a.a.b.a.a;

import android.os.Message;

import com.igexin.a.a.c.a;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class d
{
  /**
   * Single instance, created lazily by `a()`.
   */
  private static d l;
  /**
   * Monitor guarding list `d` and delay `o` across `b(k)`, `a(String)` and `k()`.
   */
  private static final Object m = new Object();
  private com.igexin.a.a.b.b e_2;
  private com.igexin.a.a.b.d f;
  private Socket g;
  j h;
  l i;
  c j;
  /**
   * Set by `g()` so that its teardown runs only while this is still false.
   */
  boolean k;
  /**
   * Alarm delay in milliseconds, taken from the list head in `b(k)` and lowered to the smallest
   * pending delay in `a(String)`.
   */
  private long o;
  public Lock a_4;
  public Condition b;
  public ConcurrentLinkedQueue c_3;
  public List d;
  private final Comparator p;
  i n;
  
  private d() {
    this.a_4 = new ReentrantLock();
    this.b = this.a_4.newCondition();
    this.c_3 = new ConcurrentLinkedQueue<>();
    this.d = new ArrayList<>();
    this.p = new h(this);
    this.n = new i(this);
  }
  
  /**
   * Synchronized, so concurrent first calls still create a single instance.
   */
  public static synchronized d a() {
    if (l == null) {
      l = new d();
    }
    return l;
  }

  // Accessors for the callback classes in this package
  static void access$4600(final d manager, final k socketTask) {
    manager.b(socketTask);
  }

  static void access$4900(final d manager, final Socket socket) {
    manager.a(socket);
  }
  
  /**
   * Returns with no change when `j.g()` is true; otherwise it starts the input side before the
   * output side. If either start throws, the exception is logged and `b()` posts message 4; a
   * failure in `b(socket)` means `c(socket)` never runs.
   */
  private void a(final Socket socket) {
    try {
      if (j.g()) {
        return;
      }
      this.g = socket;
      this.f = new com.igexin.a.a.b.d();
      this.b(socket);
      this.c(socket);
    }
    catch (Exception ex) {
      a.b("2.8SocketManager|" + ex.toString());
      this.b();
    }
  }
  
  /**
   * Tasks with no positive `y` or no `D` are finished at once with `o()` and never timed.
   * Otherwise the task is stamped with now and `o` becomes the head's `y` in milliseconds. For
   * example, `y` = 30 gives `o` = 30000, so the alarm fires at now + 30000 + `e.v`; this `o` is
   * overwritten even when the new task is not the head.
   */
  private void b(final k socketTask) {
    if (socketTask.y <= 0L || socketTask.D == null) {
      socketTask.o();
    }
    else {
      final long currentTimeMillis = System.currentTimeMillis();
      socketTask.b(currentTimeMillis);
      synchronized (m) {
        this.d.add(socketTask);
        Collections.sort(this.d, this.p);
        this.o = TimeUnit.SECONDS.toMillis(((k) this.d.get(0)).y);
        // The alarm is armed when the added task becomes the head of the list. Other tasks wait for
        // a(String) to re-arm it.
        if (this.o > 0L && this.d.get(0) == socketTask) {
          a.b("SocketManager|add : " + socketTask.toString() + " --- " + socketTask.c.getClass().getSimpleName() + " set alarm delay = " + (this.o + com.igexin.a.a.d.e.v));
          com.igexin.a.a.b.c.c().b(currentTimeMillis + this.o + com.igexin.a.a.d.e.v);
        }
      }
    }
  }
  
  /**
   * The input stream is wrapped in `m`, and callbacks go to `f(this)`.
   */
  private void b(final Socket socket) throws IOException {
    this.h = new j(new m(socket.getInputStream()), this.e_2, this.f);
    this.h.a(new f(this));
    com.igexin.a.a.b.c.c().a(this.h, true);
  }
  
  /**
   * The output stream is wrapped in `n`; callback `g(this)` sends timed tasks back to `b(k)`,
   * packet events to message 3, and errors to `b()`.
   */
  private void c(final Socket socket) throws IOException {
    this.i = new l(new n(socket.getOutputStream()), this.e_2, this.f);
    this.i.a(new g(this));
    com.igexin.a.a.b.c.c().a(this.i, true);
  }
  
  final void e() {
    a.b("SocketManager | tcp is disconnect, wake up, reconnect tcp");
    // Kept in `j` so that `f()` can stop it later.
    this.j = new c(new e(this));
    com.igexin.a.a.b.c.c().a(this.j, true);
  }
  
  /**
   * Stops `j`, then `i`, then `h`, and finally closes the socket; each failure is swallowed so the
   * later steps still run. The fields are left set here, and `h()` clears them.
   */
  final void f() {
    if (this.j != null) {
      this.j.h();
    }
    if (this.i != null) {
      this.i.h();
      if (this.i.j != null) {
        try {
          this.i.j.a();
        }
        catch (Exception ex2) {}
      }
    }
    if (this.h != null) {
      this.h.h();
      if (this.h.i != null) {
        try {
          this.h.i.a();
        }
        catch (Exception ex) {}
      }
    }
    if (this.g != null) {
      try {
        if (!this.g.isClosed()) {
          this.g.close();
        }
      }
      catch (Exception ex3) {}
    }
  }
  
  final void g() {
    if (!this.k) {
      this.k = true;
      this.h();
      com.igexin.push.core.a.e.a().b(false);
    }
  }
  
  /**
   * Cuts each worker's `.j` or `.i` link before dropping the worker itself.
   */
  private void h() {
    if (this.i != null) {
      this.i.j = null;
      this.i = null;
    }
    if (this.h != null) {
      this.h.i = null;
      this.h = null;
    }
    this.j = null;
    this.g = null;
    this.f = null;
  }
  
  /**
   * True when every worker that exists has `e` set; a null worker counts as finished.
   */
  final boolean i() {
    return (this.j == null || this.j.e) && (this.h == null || this.h.e) && (this.i == null || this.i.e);
  }
  
  final boolean j() {
    return this.g != null && !this.g.isClosed();
  }
  
  /**
   * Cancels the alarm, then finishes every timed task and every queued task with `o()` and empties
   * both collections.
   */
  final void k() {
    com.igexin.a.a.b.c.c().f();
    a.b("SocketManager|cancel alrm +++");
    synchronized (m) {
      if (!this.d.isEmpty()) {
        for (final k task : (List<k>) this.d) {
          task.o();
        }
        this.d.clear();
      }
    }
    if (!l.c_3.isEmpty()) {
      for (final k task : (ConcurrentLinkedQueue<k>) l.c_3) {
        task.o();
      }
      l.c_3.clear();
    }
  }

  /**
   * `signalAll` wakes every thread waiting on `b` so it can take the new task from `c_3`.
   */
  public void a(k task) {
    try {
      try {
        a_4.lock();
        c_3.offer(task);
        b.signalAll();
      } catch (Exception e) {
        a.b("SocketManager|add socket task : " + e.toString());
      }
    } finally {
      try {
        a_4.unlock();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Stored for workers built later and also pushed into the running ones.
   */
  public void a(final com.igexin.a.a.b.b config) {
    this.e_2 = config;
    if (this.h != null) {
      this.h.j = config;
    }
    if (this.i != null) {
      this.i.i = config;
    }
  }
  
  /**
   * Handles an alarm. The first task whose `D.a(now, task)` is true is finished and removed, and
   * the scan stops. Otherwise each task's `D.b` delay lowers `o` when it is smaller or `o` is
   * negative. For example, `o` = 30000 with delays 12000 and 20000 yields 12000.
   */
  public void a(final String str) {
    boolean timedOut = false;
    final long currentTimeMillis = System.currentTimeMillis();
    synchronized (m) {
      a.b("2.8SocketManager|class : " + str + " arrive---");
      final Iterator iterator = this.d.iterator();
      while (iterator.hasNext()) {
        final k socketTask = (k) iterator.next();
        if (socketTask.D.a(currentTimeMillis, socketTask)) {
          socketTask.o();
          socketTask.D.a(socketTask);
          timedOut = true;
          iterator.remove();
          break;
        }
        final long nextDelay = socketTask.D.b(currentTimeMillis, socketTask);
        if (this.o >= 0L && this.o <= nextDelay) {
          continue;
        }
        this.o = nextDelay;
      }
      // The old alarm is cancelled before deciding whether to post a disconnect or re-arm.
      com.igexin.a.a.b.c.c().f();
      if (timedOut) {
        a.b("2.8SocketManager|remove timer task, time out");
        this.d();
      }
      else {
        // Without a timeout, the head task is finished, handed to the scheduler and removed. The
        // alarm is re-armed only if tasks remain and `o` is positive.
        if (this.d.size() > 0) {
          final k firstTask = (k) this.d.get(0);
          firstTask.o();
          com.igexin.a.a.b.c.c().a(firstTask);
          this.d.remove(firstTask);
          a.b("2.8SocketManager|remove : " + firstTask.toString() + " -- " + firstTask.c.getClass().getSimpleName());
        }
        final int size = this.d.size();
        a.b("2.8SocketManagerremove timer task, timerTask size = " + size);
        if (size > 0 && this.o > 0L) {
          a.b("SocketManager|time task list not empty, set alarm delay = " + this.o);
          com.igexin.a.a.b.c.c().b(currentTimeMillis + this.o + com.igexin.a.a.d.e.v);
        }
      }
    }
  }
  
  public synchronized void a(final boolean obj) {
    final Message message = Message.obtain();
    // The boolean is boxed into `obj` for the handler of code 5.
    message.obj = obj;
    message.what = 5;
    this.n.sendMessage(message);
  }
  
  public synchronized void b() {
    this.n.sendEmptyMessage(4);
  }
  
  public void c() {
    this.n.sendEmptyMessage(0);
  }
  
  /**
   * Posts the same code 4 as `b()`, with a timeout log line.
   */
  public synchronized void d() {
    a.b("SocketManager|alarm timeout, disconnect tcp #########");
    this.n.sendEmptyMessage(4);
  }
}
