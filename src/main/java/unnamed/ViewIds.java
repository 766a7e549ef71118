package unnamed;

/**
 * View ids the reminder settings page looks up, set from R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final class Id {
        public static final int mRemindCycle = R.id.mRemindCycle;
        public static final int mRemindDate = R.id.mRemindDate;
        public static final int mRemindSettingContainer = R.id.mRemindSettingContainer;
        public static final int mRemindSettingStatus = R.id.mRemindSettingStatus;
        public static final int mRemindTIme = R.id.mRemindTIme;
    }
}
