// Stand-in for androidx.work (an AAR, not on a Maven class path): what a worker is built with.
package androidx.work;

public final class WorkerParameters {

    final Data inputData;

    WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}
