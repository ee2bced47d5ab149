package unnamed;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Base adapter that keeps data set observers.
 */
public abstract class BaseDataSetAdapter implements DataSetAdapter {
    private List<DataSetObserver> observers;

    /**
     * Registers an observer that is called when the dataset changed.
     *
     * @param observer An observer to register.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Created on first registration. An observer registered twice is stored twice, and each
        // remove drops only one copy.
        if (observers == null) {
            observers = new LinkedList<>();
        }
        observers.add(observer);
    }

    /**
     * Unregisters the specified observer.
     *
     * @param observer The observer to unregister.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Unregistering before any registration does nothing.
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * Notifies the registered observers that the dataset changed.
     */
    public void notifyDataSetChanged() {
        if (observers != null) {
            for (DataSetObserver observer : new LinkedList<>(observers)) {
                observer.onChanged();
            }
        }
    }
}
