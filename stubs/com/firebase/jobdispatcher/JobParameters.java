// Stand-in for Firebase JobDispatcher's job parameters (SDK not served): identifies one run of a job.
package com.firebase.jobdispatcher;

/**
 * No getTag() here, unlike the library.
 */
public class JobParameters {
    private final String tag;

    public JobParameters(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
