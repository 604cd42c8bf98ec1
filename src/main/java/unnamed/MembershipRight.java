package unnamed;

/** One membership right as the rights dialog lists it: title, icon drawable name, description. */
public class MembershipRight {
    private final String title;
    private final String icon;
    private final String desc;

    public MembershipRight(String title, String icon, String desc) {
        this.title = title;
        this.icon = icon;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }
}
