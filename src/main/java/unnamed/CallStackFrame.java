/*
 * Declares one frame of a call chain that can hand back the frame of its caller.
 */
package unnamed;

public interface CallStackFrame
{
    CallStackFrame getCallerFrame();
}
