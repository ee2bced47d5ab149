package unnamed;

/**
 * One day on the week picker of a timing test: its digit (1 Monday ... 7 Sunday), its name and
 * whether it is chosen (1) or not (0).
 */
public class WeekDay {
    private final int dayIndex;

    private final String name;

    private int selectState;

    public WeekDay(int dayIndex, String name, int selectState) {
        this.dayIndex = dayIndex;
        this.name = name;
        this.selectState = selectState;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public String getName() {
        return name;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }
}
