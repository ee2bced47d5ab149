/*
 * Wraps a Throwable callback so that it runs at most once, however many times or from however many
 * threads the handler is called.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

final class OnceInvoker extends Disposable {
  private static final AtomicIntegerFieldUpdater INVOKED_UPDATER;
  private final Function1<Throwable, Unit> action;
  /**
   * Stays 0 until the first call claims it; INVOKED_UPDATER flips it to 1 atomically.
   */
  private volatile int _invoked;

  public OnceInvoker(Function1<? super Throwable, Unit> action) {
    super();
    this.action = (Function1<Throwable, Unit>)action;
    this._invoked = 0;
  }

  @Override
  public Object invoke(Object p1) {
    this.handle((Throwable)p1);
    return Unit.INSTANCE;
  }

  @Override
  public void handle(Throwable cause) {
    // Runs the action only on the first call
    if (OnceInvoker.INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
      this.action.invoke(cause);
    }

  }

  static {
    INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(OnceInvoker.class, "_invoked");
  }
}
