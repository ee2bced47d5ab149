/*
 * Implements a channel that holds at most one unreceived element: each send replaces the previous
 * value, and sending never suspends. A single ReentrantLock guards value and the receive queue,
 * which makes offerValue, pollValue and enqueueReceive mutually exclusive. offerValue gives the
 * element straight to a waiting receiver if one exists; otherwise it stores the element, and any
 * value it overwrites goes to the onUndeliveredElement callback. EMPTY marks the slot as vacant.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlinx.coroutines.internal.UndeliveredElementException;

public class LatestValueChannel<E> extends BaseChannel<E> {
    private final ReentrantLock lock = new ReentrantLock();

    // Guarded by lock
    private Object value = ChannelSignals.EMPTY;

    public LatestValueChannel(Callback3<? super E, UnitValue> onUndeliveredElement) {
        super(onUndeliveredElement);
    }

    /**
     * Must be called with the lock held. The replaced value is passed to the handler only if it is
     * not EMPTY and a handler exists. The new value is stored even when the handler fails, and the
     * failure is returned for the caller to throw.
     */
    private final UndeliveredElementException replaceValue(Object value) {
        UndeliveredElementException undeliveredElementException = null;
        Object current = this.value; // 被取代的老元素
        if (current != ChannelSignals.EMPTY) {
            Callback3<E, UnitValue> handler = onUndeliveredElement;
            if (handler != null) {
                // 通知老元素未送达
                undeliveredElementException = UndeliveredElements.callCatching(handler, current, null, 2, null);
            }
        }
        this.value = value; // 赋予新元素
        return undeliveredElementException;
    }

    @Override
    protected boolean enqueueReceive(ReceiveRequest<? super E> receive) {
        // Registers receivers under the same lock as offerValue, so a receiver cannot be queued
        // between an offer's check for receivers and its storing of the element.
        lock.lock();
        try {
            return super.enqueueReceive(receive);
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected final boolean isBufferAlwaysEmpty() {
        // The single slot may hold a value, so the buffer is not permanently empty.
        return false;
    }

    @Override
    protected final boolean isBufferEmpty() {
        lock.lock();
        try {
            return value == ChannelSignals.EMPTY;
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected Object pollValue() {
        lock.lock();
        try {
            // When the slot is empty, the closed signal is returned if the channel is closed for
            // sending, and POLL_FAILED otherwise. A taken value leaves the slot EMPTY again.
            Object value = this.value;
            if (value == ChannelSignals.EMPTY) {
                Object closed = closedForSend();
                return closed != null ? closed : ChannelSignals.POLL_FAILED;
            }
            this.value = ChannelSignals.EMPTY;
            return value;
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected String bufferDebugString() {
        lock.lock();
        try {
            return "(value=" + value + ")";
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected final boolean isBufferAlwaysFull() {
        return false;
    }

    @Override
    protected final boolean isBufferFull() {
        // The slot can always be overwritten, so senders never wait for space.
        return false;
    }

    @Override
    protected Object offerValue(E element) {
        PendingReceive<E> receive = null;
        lock.lock();
        try {
            ClosedSignal<?> closed = closedForSend();
            // A closed channel rejects the element before anything is stored or handed off.
            if (closed != null) return closed;
            // Receivers are only looked for while the slot is empty. A stored value means no
            // receiver is waiting, because a waiting receiver would have taken it.
            if (value == ChannelSignals.EMPTY) {
                while (true) {
                    receive = takeFirstReceive();
                    if (receive == null) {
                        break;
                    }
                    if (receive instanceof ClosedSignal) {
                        return receive;
                    }
                    // A null result means this receiver could not be resumed, so the loop moves on
                    // to the next one. A non-null result claims it, and the loop stops with
                    // receive set.
                    if (receive.tryResumeReceive(element, null) != null) {
                        break;
                    }
                }
            }
            if (receive == null) {
                // try to store element to buffer
                UndeliveredElementException undeliveredException = replaceValue(element);
                if (undeliveredException != null) throw undeliveredException;
                return ChannelSignals.OFFER_SUCCESS;
            }
        } finally {
            lock.unlock();
        }
        // Completing the resume outside the lock keeps receiver code from running while the lock
        // is held.
        receive.completeResumeReceive(element);
        return receive.getOfferResult();
    }
}
