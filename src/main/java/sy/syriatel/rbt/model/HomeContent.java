package sy.syriatel.rbt.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sections of the home content. The lists are stored as passed, so later changes by the caller
 * show here. Lucky and singers have no getters.
 */
public class HomeContent implements Serializable {

    private final ArrayList top;
    private final ArrayList weekTop;
    private final ArrayList recommended;
    private final ArrayList monthTop;
    private final ArrayList lastUploaded;
    private final RbtDetails lucky;
    private final ArrayList singers;

    public HomeContent(ArrayList top, ArrayList weekTop, ArrayList recommended,
                       ArrayList monthTop, ArrayList lastUploaded,
                       RbtDetails lucky, ArrayList singers) {
        this.top = top;
        this.weekTop = weekTop;
        this.recommended = recommended;
        this.monthTop = monthTop;
        this.lastUploaded = lastUploaded;
        this.lucky = lucky;
        this.singers = singers;
    }

    public ArrayList getTop() {
        return top;
    }

    public ArrayList getWeekTop() {
        return weekTop;
    }

    public ArrayList getRecommended() {
        return recommended;
    }

    public ArrayList getMonthTop() {
        return monthTop;
    }

    public ArrayList getLastUploaded() {
        return lastUploaded;
    }
}
