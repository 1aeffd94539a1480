// Stand-in for Firebase JobDispatcher's job (SDK not served): the service that runs it, its tag, when it runs, whether
// it repeats and whether it replaces a job of the same tag that waits.
package com.firebase.jobdispatcher;

public final class Job {
    Class<? extends JobService> service;
    String tag;
    Trigger trigger;
    boolean recurring;
    boolean replaceCurrent;

    private Job() {
    }

    public static final class Builder {
        private final Job job = new Job();

        public Builder setService(Class<? extends JobService> service) {
            job.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            job.tag = tag;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            job.trigger = trigger;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            job.recurring = recurring;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            job.replaceCurrent = replaceCurrent;
            return this;
        }

        /**
         * Returns the job unchecked, while the library validates it here and throws if the service
         * or tag is missing.
         */
        public Job build() {
            return job;
        }
    }
}
