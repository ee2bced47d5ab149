/*
 * Wraps a Callable as a single-value source that calls it once per subscription and either
 * completes with the non-null result or reports the failure; get returns the same value without
 * subscribing.
 */
package unnamed;

import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;

import java.util.concurrent.Callable;

/**
 * Calls a Callable and emits its resulting single value or signals its exception.
 *
 * @param <T> the value type
 */
public final class CallableObservable<T> extends BaseSource<T> implements ThrowingSupplier<T> {
  final Callable<? extends T> callable;
  
  public CallableObservable(Callable<? extends T> callable){
     this.callable = callable;
  }

  @Override
  public T get() throws Throwable {
    return ExceptionUtils.nullCheck(callable.call(), "The Callable returned a null value.");
  }
  
  @Override
  public void subscribeActual(SourceObserver<? super T> observer) {
      DeferredScalarDisposable<T> d = new DeferredScalarDisposable<T>(observer);
      // The disposable is handed over before the call, so an observer that disposes inside
      // onSubscribe keeps the callable from ever running.
      observer.onSubscribe(d);

      if (d.isDisposed()) {
          return;
      }
      T value;

      try {
          value = ExceptionUtils.nullCheck(callable.call(), "Callable returned a null value.");
      } catch (Throwable ex) {
          ErrorPlugins.throwIfFatal(ex);
          if (!d.isDisposed()) {
              observer.onError(ex);
          } else {
              // A disposed observer may no longer be signalled, so the error goes to the global
              // handler instead of being dropped.
              GlobalErrorHandler.onError(ex);
          }
          return;
      }

      d.complete(value);
  }

}
