/*
 * Represents the outcome of a unit of work as either Success or Failure, each carrying a Data
 * value. The static factories build one of the two. Callers tell outcomes apart by type, and two
 * results are equal only when they share a class and hold equal data.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.location.lite.common.chain.Data;

public abstract class WorkResult {
    @NonNull
    public static WorkResult success(@NonNull Data outputData) {
        return new Success(outputData);
    }

    @NonNull
    public static WorkResult failure(@NonNull Data outputData) {
        return new Failure(outputData);
    }

    /**
     * Package-private, so only classes in this package can extend it.
     */
    WorkResult() {
    }

    public static final class Success extends WorkResult {
        private final Data outputData;

        /**
         * Falls back to the static Data.b field when no output is given.
         */
        public Success() {
            this(Data.b);
        }

        public Success(@NonNull Data outputData) {
            this.outputData = outputData;
        }

        @NonNull
        public Data getOutputData() {
            return this.outputData;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Compares exact classes, so a Success never equals a Failure that holds the same
            // data.
            if (object == null || Success.class != object.getClass()) {
                return false;
            }
            return this.outputData.equals(((Success) object).outputData);
        }

        public int hashCode() {
            // Success and Failure shift the data hash by different constants, so a Success and a
            // Failure with the same data get different hash codes.
            return this.outputData.hashCode() + 483703957;
        }

        public String toString() {
            return "Success {mOutputData=" + this.outputData + "}";
        }
    }

    public static final class Failure extends WorkResult {
        private final Data outputData;

        /**
         * Uses the same Data.b default as Success.
         */
        public Failure() {
            this(Data.b);
        }

        public Failure(@NonNull Data outputData) {
            this.outputData = outputData;
        }

        @NonNull
        public Data getOutputData() {
            return this.outputData;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || Failure.class != object.getClass()) {
                return false;
            }
            return this.outputData.equals(((Failure) object).outputData);
        }

        public int hashCode() {
            return this.outputData.hashCode() - 1087636498;
        }

        public String toString() {
            return "Failure {mOutputData=" + this.outputData + "}";
        }
    }
}
