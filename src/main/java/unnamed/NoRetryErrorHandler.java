package unnamed;

/**
 * An error handler that never handles a reported error.
 */
final class NoRetryErrorHandler extends ErrorHandlerBase {
  public NoRetryErrorHandler(Callback5 parent){
      super(parent);
  }

  /**
   * @param thrwbl the reported error
   * @return always false
   */
  @Override
  public boolean handleError(Throwable thrwbl) {
    // Returns false for every error, null included.
    return false;
  }
}
