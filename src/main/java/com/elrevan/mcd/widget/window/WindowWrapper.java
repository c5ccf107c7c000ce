/*
 * Bundles a window with its priority, type, name and a show flag for the queue in
 * WindowTaskManager. Instances are made only through Builder, whose fields are copied once in the
 * private constructor, and the wrapper offers only getters afterwards. The manager reads
 * getPriority and isCanShow to pick the next window, and getWindow to show it.
 */
package com.elrevan.mcd.widget.window;

/**
 * One queued window of WindowTaskManager with its priority, kind and name. A window whose canShow
 * is false stays queued but is not shown.
 */
public class WindowWrapper {

    private WindowPriority priority;
    private WindowType windowType;
    private IWindow window;
    private String windowName;
    /**
     * Builder leaves this false unless setCanShow(true) is called, and the manager skips such
     * wrappers.
     */
    private boolean canShow;

    private WindowWrapper(Builder builder) {
        this.priority = builder.priority;
        this.windowType = builder.windowType;
        this.window = builder.window;
        this.windowName = builder.windowName;
        this.canShow = builder.canShow;
    }

    public WindowPriority getPriority() {
        return priority;
    }

    public WindowType getWindowType() {
        return windowType;
    }

    public IWindow getWindow() {
        return window;
    }

    public String getWindowName() {
        return windowName;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public static class Builder {
        /**
         * The defaults are BUSINESS priority and OTHERS type when the builder is not told
         * otherwise.
         */
        private WindowPriority priority = WindowPriority.BUSINESS;
        private WindowType windowType = WindowType.OTHERS;
        private IWindow window;
        private String windowName;
        private boolean canShow;

        public Builder priority(WindowPriority priority) {
            this.priority = priority;
            return this;
        }

        public Builder windowType(WindowType windowType) {
            this.windowType = windowType;
            return this;
        }

        public Builder window(IWindow window) {
            this.window = window;
            return this;
        }

        public Builder setWindowName(String windowName) {
            this.windowName = windowName;
            return this;
        }

        public Builder setCanShow(boolean canShow) {
            this.canShow = canShow;
            return this;
        }

        /**
         * Builds even without a window; WindowTaskManager.addWindow then drops the wrapper.
         */
        public WindowWrapper build() {
            return new WindowWrapper(this);
        }
    }
}
