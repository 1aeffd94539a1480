/*
 * Assembles the component one activity uses: a ViewModelComponent built from an ActivityHolder and
 * an AppComponent, with null passed as its third constructor argument. Callers get it through
 * builder(). Each setter stores its part and returns the same Builder, so the calls chain in any
 * order and a later call overwrites an earlier one. build() then hands both parts to the
 * constructor.
 */
package app.di;

import app.factory.ActivityHolder;

/**
 * The activity component BaseActivity builds: a ViewModelComponent for one activity, with the
 * names its screens read it by. Both parts are required; build() throws if either is missing.
 */
public final class DaggerActivityComponent extends ViewModelComponent {

    public DaggerActivityComponent(ActivityHolder activityModule, AppComponent appComponent) {
        super(activityModule, appComponent, null);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityHolder activityModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityHolder activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public DaggerActivityComponent build() {
            // AppComponent is checked first, so when both parts are missing the message names
            // AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (activityModule == null) {
                throw new IllegalStateException(ActivityHolder.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(activityModule, appComponent);
        }
    }
}
