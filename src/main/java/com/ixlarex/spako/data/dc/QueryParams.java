/*
 * Request parameters for paged lists: a page size and index plus ordered lists of sorters and
 * filters. The add methods build each entry from a property name and either a descending flag or a
 * FilterOperation with a text value.
 */
package com.ixlarex.spako.data.dc;

import java.util.ArrayList;
import java.util.List;

public class QueryParams {
    public QueryParams() {
        Sorters = new ArrayList<>();
        Filters = new ArrayList<>();
    }

    /**
     * Unlike the public constructor, this one leaves Sorters and Filters null, so addFilter and
     * addSorter would throw after it.
     */
    QueryParams(int pagesize, int pageindex) {
        PageSize = pagesize;
        PageIndex = pageindex;
    }

    public int PageSize;
    public int PageIndex;

    public List<Sorter> Sorters;
    public List<Filter> Filters;

    /**
     * Appends in call order and keeps duplicates, so adding the same filter twice sends it twice.
     */
    public void addFilter(String propName, FilterOperation operation, String value) {
        Filters.add(new Filter(propName, operation, value));
    }

    /**
     * Sorters keep call order, so the first one added comes first in the list.
     */
    public void addSorter(String propName, boolean isDesc) {
        Sorters.add(new Sorter(propName, isDesc));
    }

    private class Sorter {
        public String PropName;
        public Boolean IsDesc;

        /**
         * Delegates to the one-argument constructor, so the default sorts by ID ascending.
         */
        public Sorter() {this("ID");}
        Sorter(String prop) { this(prop, false); }
        Sorter(String prop, Boolean desc) {
            PropName = prop;
            IsDesc = desc;
        }
    }

    private class Filter {
        public String PropName;
        public FilterOperation Operation;
        public String Value;

        public Filter(String propName, FilterOperation operation, String value) {
            PropName = propName;
            Operation = operation;
            Value = value;
        }
    }

    public enum FilterOperation {
        Equal,
        GreaterThan,
        LessThan,
        GreaterThanOrEqual,
        LessThanOrEqual,
        Contains,
        StartWith,
        EndWith
    }

}
