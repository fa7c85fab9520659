/*
 * Holds twenty R.drawable ints in a list and returns the one at a zero-based rank index, or 0 for
 * an index past the end.
 */
package com.galnodex.android.constant;

import com.galnodex.android.R;

import java.util.ArrayList;
import java.util.List;

public final class Rank {

    /**
     * The list holds twenty entries, which equals the bound of 20 checked in getResIconByRank.
     */
    public final static List<Integer> ICON_RESOURCES = new ArrayList<>();

    static {

        // The add order fixes each index: position n holds the icon for rank n+1, so inserting or
        // reordering an entry shifts every rank after it.
        ICON_RESOURCES.add(R.drawable.icon_rank_one);
        ICON_RESOURCES.add(R.drawable.icon_rank_two);
        ICON_RESOURCES.add(R.drawable.icon_rank_three);
        ICON_RESOURCES.add(R.drawable.icon_rank_four);
        ICON_RESOURCES.add(R.drawable.icon_rank_five);
        ICON_RESOURCES.add(R.drawable.icon_rank_six);
        ICON_RESOURCES.add(R.drawable.icon_rank_seven);
        ICON_RESOURCES.add(R.drawable.icon_rank_eight);
        ICON_RESOURCES.add(R.drawable.icon_rank_nine);
        ICON_RESOURCES.add(R.drawable.icon_rank_ten);
        ICON_RESOURCES.add(R.drawable.icon_rank_eleven);
        ICON_RESOURCES.add(R.drawable.icon_rank_twelve);
        ICON_RESOURCES.add(R.drawable.icon_rank_thirteen);
        ICON_RESOURCES.add(R.drawable.icon_rank_fourteen);
        ICON_RESOURCES.add(R.drawable.icon_rank_fifteen);
        ICON_RESOURCES.add(R.drawable.icon_rank_sixteen);
        ICON_RESOURCES.add(R.drawable.icon_rank_seventeen);
        ICON_RESOURCES.add(R.drawable.icon_rank_eighteen);
        ICON_RESOURCES.add(R.drawable.icon_rank_nineteen);
        ICON_RESOURCES.add(R.drawable.icon_rank_twenty);
    }

    public static int getResIconByRank(int rank){
        int resources = 0;

        // rank is a zero-based index: 0 gives icon_rank_one, 19 gives icon_rank_twenty, and 20 or
        // more gives 0. A negative rank passes this check, and get then throws
        // IndexOutOfBoundsException.
        if(rank < 20){
            resources = ICON_RESOURCES.get(rank);
        }

        return resources;
    }
}
