// Stand-in for a shrunk library type that SortKeyComparator's other kinds compare by its field b;
// nothing in the app sorts it.
package s0;

public class b_2 {
    public Comparable b;
}
