/*
 * Supplies the RxJava schedulers for io, computation and UI work, so callers can take them as a
 * dependency. BaseProvider returns the real io, computation and Android main-thread schedulers.
 * TestProvider replaces all three with a scheduler that runs work on the calling thread.
 */
package com.beltezo.messager.data.source;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public interface RepositorySchedulerProvider {

    Scheduler io();

    Scheduler computation();

    Scheduler ui();

    class BaseProvider implements RepositorySchedulerProvider {

        /**
         * Holds no state, so one shared instance is enough.
         */
        public static final BaseProvider INSTANCE = new BaseProvider();

        @Override
        public Scheduler io() {
            return Schedulers.io();
        }

        @Override
        public Scheduler computation() {
            return Schedulers.computation();
        }

        @Override
        public Scheduler ui() {
            return AndroidSchedulers.mainThread();
        }
    }

    /**
     * All three methods return Schedulers.trampoline(), so io, computation and ui work share one
     * scheduler.
     */
    class TestProvider implements RepositorySchedulerProvider {

        public static final TestProvider INSTANCE = new TestProvider();

        @Override
        public Scheduler io() {
            // Trampoline queues work on the calling thread, so non-delayed chains finish before
            // subscribe returns and tests need no waiting.
            return Schedulers.trampoline();
        }

        @Override
        public Scheduler computation() {
            return Schedulers.trampoline();
        }

        @Override
        public Scheduler ui() {
            return Schedulers.trampoline();
        }
    }
}
