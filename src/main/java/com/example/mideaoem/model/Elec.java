package com.example.mideaoem.model;

import com.branoro.bean.BaseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds electricity totals as two doubles plus a list of QueryElecCell entries; getCells creates
 * an empty ArrayList when none is set, so it never returns null and items added to the returned
 * list are kept.
 */
public class Elec extends BaseMessage {
    private double totalValue;
    private double totalHour;
    List<QueryElecCell> cells;

    public List<QueryElecCell> getCells() {
        if (cells == null) {
            cells = new ArrayList<QueryElecCell>();
        }
        return cells;
    }

    public double getTotalHour() {
        return totalHour;
    }

    public double getTotalValue() {
        return totalValue;
    }

    /**
     * Storing null is allowed; the next getCells call replaces it with a new empty list.
     */
    public void setCells(List<QueryElecCell> cells) {
        this.cells = cells;
    }

    public void setTotalHour(double totalHour) {
        this.totalHour = totalHour;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    @Override
    public String toString() {
        // Reads the field directly, so it prints "null" for cells if neither getCells nor setCells
        // has stored a list yet.
        return "Elec [totalValue=" + totalValue + ", totalHour=" + totalHour
                + ", cells=" + cells + "]";
    }



}
