/*
 * Maps four match-step string codes to parallel lists of R.string and R.drawable ints. The static
 * block fills VALUES, TEXT_RESOURCES and ICON_RESOURCES in the same order, so one index links a
 * code to its text and its icon. Each lookup method scans VALUES for the code and reads the same
 * index from its own list.
 */
package com.galnodex.android.constant;

import com.galnodex.android.R;

import java.util.ArrayList;
import java.util.List;

public final class MatchStep {
    public static final String APPLY = "apply";
    public static final String ING = "ing";
    public static final String TO_BEGIN = "toBegin";
    public static final String END = "end";

    public final static List<String> VALUES = new ArrayList<>();
    public final static List<Integer> TEXT_RESOURCES = new ArrayList<>();
    public final static List<Integer> ICON_RESOURCES = new ArrayList<>();

    static {


        // The add order here must match the order of TEXT_RESOURCES and ICON_RESOURCES below;
        // otherwise a lookup returns another step's entries.
        VALUES.add(APPLY);
        VALUES.add(ING);
        VALUES.add(TO_BEGIN);
        VALUES.add(END);

        TEXT_RESOURCES.add(R.string.match_step_apply);
        TEXT_RESOURCES.add(R.string.match_step_ing);
        TEXT_RESOURCES.add(R.string.match_step_tobegin);
        TEXT_RESOURCES.add(R.string.match_step_end);

        ICON_RESOURCES.add(R.drawable.icon_match_step_apply);
        ICON_RESOURCES.add(R.drawable.icon_match_step_ing);
        ICON_RESOURCES.add(R.drawable.icon_match_step_tobegin);
        ICON_RESOURCES.add(R.drawable.icon_match_step_end);
    }

    /**
     * Returns 0 when value is null or not in VALUES. For example, "toBegin" matches at index 2 and
     * yields R.string.match_step_tobegin.
     */
    public static int getResTextByValue(String value){
        int resources = 0;
        for(int i = 0;i < VALUES.size();i++){
            if(VALUES.get(i).equals(value)){
                resources = TEXT_RESOURCES.get(i);
                break;
            }
        }
        return resources;
    }

    /**
     * Uses the same scan as getResTextByValue but reads ICON_RESOURCES; a null or unknown value
     * gives 0.
     */
    public static int getResIconByValue(String value){
        int resources = 0;
        for(int i = 0;i < VALUES.size();i++){
            if(VALUES.get(i).equals(value)){
                resources = ICON_RESOURCES.get(i);
                break;
            }
        }
        return resources;
    }
}
