/*
 * Result that carries a page of BBSReturn replies and a reply count. The count is kept as given
 * and is not derived from the list.
 */
package com.lorvenix.data;

import java.util.List;

public class BBSReturnHlr extends BaseResult {
    private int returncount;
    private List<BBSReturn> returnlist;

    public List<BBSReturn> getReturnlist() {
        return returnlist;
    }

    public void setReturnlist(List<BBSReturn> returnlist) {
        this.returnlist = returnlist;
    }

    public int getReturncount() {
        return returncount;
    }

    public void setReturncount(int returncount) {
        this.returncount = returncount;
    }

}
