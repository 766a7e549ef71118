package com.beltezo.messager.data.source;

import unnamed.bsz;
import unnamed.btd;
import unnamed.bxf;

public interface RepositorySchedulerProvider {

    bsz io();

    bsz computation();

    bsz ui();

    class BaseProvider implements RepositorySchedulerProvider {

        /**
         * BaseProvider holds no state, so the shared INSTANCE can be reused anywhere.
         */
        public static final BaseProvider INSTANCE = new BaseProvider();

        @Override
        public bsz io() {
            return bxf.b();
        }

        @Override
        public bsz computation() {
            return bxf.a();
        }

        @Override
        public bsz ui() {
            return btd.a();
        }
    }

    /**
     * All three methods return bxf.c(), so io, computation and ui work share one scheduler.
     */
    class TestProvider implements RepositorySchedulerProvider {

        public static final TestProvider INSTANCE = new TestProvider();

        @Override
        public bsz io() {
            return bxf.c();
        }

        @Override
        public bsz computation() {
            return bxf.c();
        }

        @Override
        public bsz ui() {
            return bxf.c();
        }
    }
}
