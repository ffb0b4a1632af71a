/*
 * Keeps a list of attribute values of one family and pairs two such lists for a commit. add()
 * merges a new value into an existing one of the same runtime class when compareTo finds them
 * equal, remove() drops values by unique identifier or by identity, and all_values() sorts the
 * list in place the first time it is read after an append. compare_for_commit() pairs the values
 * of two lists into a Comparison_Result, marking each as present in both lists or in only one. For
 * interfaces it runs three passes, matching on hardware address, then on a full property score,
 * then on the best partial score kept in Interface_Ratings.
 */
package stanford.netdb;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import stanford.netdb.exceptions.Autocomplete_Disabled;

/** This is a more advanced collection based attribute type. It's based
    on Vector, so multiple attributes of the same type can exist. */
public class Multi_Value_Attribute<T extends Attribute> implements Comparator<T>, Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Backing list, kept in insertion order until all_values() sorts it in place.
     */
    private Vector<T>           values = new Vector<T>();
    /**
     * Cleared only when add() appends an element; all_values() re-sorts while it is false.
     */
    private Boolean             sorted = false;
    
    public Multi_Value_Attribute()
    { }

    /**
     * Each element goes through add(T), so equal values merge rather than pile up; null elements
     * are skipped and l itself must not be null.
     */
    public void add(Collection<T> l)
    { for (Attribute a : l) { add((T)a); } }

    /**
     * With allow_duplicates false, the first stored value of the same runtime class whose
     * compareTo returns 0 is overwritten in its slot, so adding an equal value twice leaves size()
     * unchanged; otherwise a is appended. allow_duplicates is unboxed, so it must not be null.
     */
    public void add(T a, Boolean allow_duplicates)
    {
        if (a == null) return;

        Boolean    value_replaced = false;
        // Comparing class names keeps values of different subclasses from replacing each other
        // even when compareTo reports them equal.
        String     a_class        = a.getClass().getName();

        if (!allow_duplicates)
        {
            for (int i = 0; i < this.values.size(); i++)
            {
                if (a_class.equals(this.values.get(i).getClass().getName()) &&
                    a.compareTo(this.values.get(i)) == 0)
                {
                    // Replacing in the same slot keeps the list length and the sorted flag as they
                    // were.
                    this.values.set(i, a);
                    value_replaced = true;
                    break;
                }
            }
        }

        if (!value_replaced)
        {
            this.values.add(a);
            this.sorted = false;
        }
    }

    public void add(T a)
    { add(a, false); }

    public int remove(T a)
    { return this.remove(a, false); }

    /**
     * If unique_identifier() throws, id stays empty, so removal then catches only the same object
     * and any stored value whose identifier is null or empty.
     */
    public int remove(T a, Boolean force_allowed_duplicates)
    {
        String id = "";
        try { id = ((Attribute)a).unique_identifier(); }
        catch (Exception e) {} // intentional

        return this.remove(id, a, force_allowed_duplicates);
    }

    public int remove(String id, Boolean force_allowed_duplicates)
    { return this.remove(id, null, force_allowed_duplicates); }

    /**
     * Scans the whole list and removes every value whose identifier equals id, ignoring case when
     * forced, plus the object a itself; it returns how many were removed. With ids "A", "a" and
     * "b", remove("a", false) removes 1 and remove("a", true) removes 2. Null identifiers and a
     * null id are both read as "", and a null flag counts as false.
     */
    public int remove(String id, T a, Boolean force_allowed_duplicates)
    {
        if (force_allowed_duplicates == null)
            force_allowed_duplicates = false;

        int removed = 0;
        for (int i = 0; i < this.values.size(); i++)
        {
            String this_id = this.values.get(i).unique_identifier();
            this_id = (this_id == null) ? "" : this_id;
            id      = (id      == null) ? "" : id;
            if ((!force_allowed_duplicates && this_id.equals(id))        ||
                ( force_allowed_duplicates
                  && this_id.toLowerCase().equals(id.toLowerCase()))     ||
                ( this.values.get(i) == (Attribute)a))
            {
                values.remove(i);
                // Stepping back means the element that shifts into slot i is examined next rather
                // than skipped.
                i--;
                removed++;
            }
        }
        return removed;
    }

    /**
     * Returns -1 only when the backing vector is null.
     */
    public int size()
    {
        if (this.values == null)
            return -1;
        return this.values.size();
    }

    /**
     * Returns the first value whose identifier equals id exactly, with case counted, unlike a
     * forced remove; returns null when nothing matches.
     */
    public T find(String id)
    {
        for (int i = 0; i < values.size(); i++) 
        {
            if (this.values.get(i).unique_identifier().equals(id))
                return this.values.get(i);
        }
        return null;
    }

    /**
     * id is compiled as a case-insensitive regular expression, not a literal.
     */
    public Boolean contains_match(String id)
    {
        Pattern pat = Pattern.compile(id, Pattern.CASE_INSENSITIVE);
        return this.contains_match(pat);
    }
    
    /**
     * matches() needs the whole identifier to match, so the pattern "eth" does not match "eth0"
     * but "eth.*" does.
     */
    public Boolean contains_match(Pattern pat)
    {
        for (int i = 0; i < this.values.size(); i++)
        {
            if (pat.matcher(values.get(i).unique_identifier()).matches())
                return true;
        }
        return false;
    }

    public Collection<T> all_values()
    { return all_values(false); }

    public Collection<T> all_values(Boolean return_internal)
    {
        // The first element's sort_comparator() is tried first; if it is null or the sort throws,
        // the list is sorted with this class's compare() instead. Either sort reorders the backing
        // vector, so the order lasts until the next append.
        if (!this.sorted)
        {
            Comparator comp = null;
            if (this.values.size() > 0)
                comp = this.values.firstElement().sort_comparator();

            if (comp != null)
            {
                try
                {
                    Collections.sort(this.values, comp);
                    this.sorted = true;
                }
                catch (Exception e) {} // intentional
            }
            
            if (!this.sorted)
            {
                Collections.sort(this.values, this);
                this.sorted = true;
            }
        }

        // By default callers get a shallow copy, so their adds and removes do not touch this list;
        // return_internal exposes the live vector, and changes made through it do not reset the
        // sorted flag.
        if (!return_internal)
            return (Collection<T>) values.clone();
        else
            return this.values;
    }

    /**
     * Uses SINGLE_VALUES as the comparison type.
     */
    public static Comparison_Result compare_for_commit(Multi_Value_Attribute s1,
                                                       Multi_Value_Attribute s2)
        throws Exception
    {
        return compare_for_commit
            (s1, s2, Attribute.COMPARISON_TYPE.SINGLE_VALUES);
    }

    /**
     * Null lists count as empty, and both sides are copied, so removals here leave the originals
     * intact. Each s1 value is paired with the first s2 value still unpaired for which compare()
     * returns 0, and the paired s2 value is then dropped so it cannot pair twice. For s1 {x, y}
     * and s2 {y2, z}, where y equals y2, the result is in_both(y, y2), in_set1(x) and in_set2(z).
     */
    public static Comparison_Result compare_for_commit(Multi_Value_Attribute s1,
                                                       Multi_Value_Attribute s2,
                                                       Attribute.COMPARISON_TYPE comparison_type)
        throws Exception
    {
        Comparison_Result       r          = new Comparison_Result();
        Multi_Value_Attribute   temp       = null;
        Multi_Value_Attribute   changes    = null;
        Vector<Attribute>       vs1        = (s1 == null) ? new Vector<Attribute>() : (Vector<Attribute>)s1.values.clone();
        Vector<Attribute>       vs2        = (s2 == null) ? new Vector<Attribute>() : (Vector<Attribute>)s2.values.clone();

        // Interfaces get their own three-pass matching instead of plain equality.
        if (comparison_type == Attribute.COMPARISON_TYPE.INTERFACE)
            return match_interfaces(vs1, vs2);

        for (int i = 0; i < vs1.size(); i++)
        {
            Attribute a1 = vs1.get(i);

            Boolean no_match = true;

            for (int j = 0; j < vs2.size(); j++)
            {
                if (a1.compare(vs2.get(j), comparison_type) == 0)
                {
                    r.in_both(a1, vs2.get(j));
                    vs2.remove(j);
                    no_match = false;
                    break;
                }
            }

            if (no_match)
                r.in_set1(a1);
        }

        for (int i = 0; i < vs2.size(); i++)
            r.in_set2(vs2.get(i));

        return r;
    }

    @Override
    public int compare(T o1, T o2)
    {
        if (o1 == null && o2 != null)
            return -1;
        else if (o1 != null && o2 == null)
            return 1;
        else if (o1 == null && o2 == null)
            return 0;

        int comparison = o1.getClass().getName().compareTo(o2.getClass().getName());
        if (comparison != 0)
            return comparison;
        else
            // not ponderious, this will get overriden if matched
            // to an Interface comparison.
            return o1.compareTo(o2);
    }

    /**
     * Every element must be an Interface, or the cast throws ClassCastException. Interfaces paired
     * in any pass have their ids synced and are reported with in_both. Those left in l1 go to
     * in_set1, and those left in l2 go to in_set2.
     */
    private static Comparison_Result<Interface> match_interfaces(Vector<Attribute> vs1,
                                                                 Vector<Attribute> vs2)
        throws Exception
    {
        Interface_Ratings         ratings = new Interface_Ratings();
        Interface[]               temp    = new Interface[1];
        Comparison_Result<Interface> r       = new Comparison_Result<Interface>();
        Vector<Interface>         l1      = new Vector<Interface>();
        Vector<Interface>         l2      = new Vector<Interface>();

        for (Attribute i : vs1) l1.add((Interface)i);
        for (Attribute i : vs2) l2.add((Interface)i);

        // first, look for hw address matches.
        for (int i = 0, size1 = l1.size(); i < size1; i++)
        {
        // First pass: an interface with a hardware address pairs with the first remaining l2
        // interface that has the same address. Both are removed from their lists and i steps back,
        // so the next interface, now in slot i, is still checked. Breaking the labeled block moves
        // on to the next i.
        for_size1:
            {
                Interface i1 = l1.get(i);

                String hw = i1.hardware_address();
                // Empty or unset addresses are skipped so that two interfaces lacking an address
                // never pair on that basis.
                if (hw == null || hw.equals("") || hw.equals(NetDB.unset_string))
                    break for_size1;

                for (int j = 0, size2 = l2.size(); j < size2; j++)
                {
                    Interface i2 = l2.get(j);
                    if (hw.equals(i2.hardware_address()))
                    {
                        sync_ids(i1, i2);
                        r.in_both(i1, i2);
                        l1.remove(i); size1--;
                        l2.remove(j); size2--;
                        ratings.remove(i1, i2);
                        i--; j--;
                        break for_size1;
                    }
                }
            }
        } 

        // next, try the rating mechanism to match things up
        for (int i = 0, size1 = l1.size(); i < size1; i++)
        {
        // Second pass: every remaining pair is scored, and a score of 1 or more pairs them at
        // once. Lower scores are stored in ratings for the third pass; the scores already stored
        // for a newly paired interface are erased by ratings.remove.
        for_size2:
            {
                Interface i1 = l1.get(i);

                for (int j = 0, size2 = l2.size(); j < size2; j++)
                {
                    Interface i2 = l2.get(j);
                    float rating = difference_rating(i1, i2);

                    if (rating >= 1)
                    {
                        sync_ids(i1, i2);
                        r.in_both(i1, i2);
                        l1.remove(i); size1--;
                        l2.remove(j); size2--;
                        ratings.remove(i1, i2);
                        i--; j--;
                        break for_size2;
                    }
                    ratings.rating(i1, i2, rating);
                }
            }
        }

        // whatever is left just decide on the best match in the set - if there is one.
        for (Interface i1 : new Vector<Interface>(l1))
        {
            // Third pass: each leftover l1 interface takes its highest stored score above 0.
            // Removing that pair from ratings stops the same l2 interface being picked again, so
            // the choice is greedy in l1 order; interfaces with no positive score go to in_set1.
            Interface i2 = ratings.best_match(i1);
            if (i2 != null)
            {
                ratings.remove(i1, i2);
                sync_ids(i1, i2);
                r.in_both(i1, i2);
                l2.remove(i2);
            }
            else
                r.in_set1(i1);
        }
        // Iterates a copy, matching the pattern used above for l1.
        for (Interface i2 : new Vector<Interface>(l2))
            r.in_set2(i2);

        return r;
    }

    /**
     * Scores two interfaces as matches divided by classes. Four classes always count: hardware
     * address, dhcp, roam and comment. Each name in the larger name set adds a class, and each
     * equal full name adds a match. Each address in the larger address set adds a class; an equal
     * address adds a match and two more classes for active and ptr_pref, then scores its own names
     * the same way. If Autocomplete_Disabled is thrown, that section is skipped.
     */
    private static float difference_rating(Interface i1, Interface i2)
        throws Exception
    {
        int matches = 0;
        int classes = 4;

        if (equals(i1.hardware_address(), i2.hardware_address()))
        {
            diff_rating_print("   match: hw");
            matches++;
        }
        else
            diff_rating_print("no match: hw", i1.hardware_address(), i2.hardware_address());

        if (equals(i1.is_dhcp_enabled(), i2.is_dhcp_enabled()))
        {
            diff_rating_print("   match: dhcp");
            matches++;
        }
        else
            diff_rating_print("no match: dhcp", i1.is_dhcp_enabled(), i2.is_dhcp_enabled());

        if (equals(i1.roam(),i2.roam()))
        {
            diff_rating_print("   match: roam");
            matches++;
        }
        else
            diff_rating_print("no match: roam", i1.roam(), i2.roam());

        if (equals(i1.comment(), i2.comment()))
        {
            diff_rating_print("   match: comment");
            matches++;
        }
        else
            diff_rating_print("no match: comment", i1.comment(), i2.comment());

        try
        {
            for (A_Name a1 : (Collection<A_Name>) big_set(i1.names(), i2.names()))
            {
                classes++;
                for (A_Name a2 : (Collection<A_Name>) small_set(i1.names(), i2.names()))
                {
                    if (a1.full_name().equals(a2.full_name()))
                    {
                        diff_rating_print("   match: name");
                        matches++;
                    }
                    else
                        diff_rating_print("no match: name", a1.full_name(), a2.full_name());
                }
            }
        } catch (Autocomplete_Disabled ad) { /* intentional */ }

        try
        {
            for (Interface_IP_Address ip1 : (Collection<Interface_IP_Address>) big_set(i1.addresses(), i2.addresses()))
            {
                classes++;
                for (Interface_IP_Address ip2 : (Collection<Interface_IP_Address>) small_set(i1.addresses(), i2.addresses()))
                {
                    if (ip1.address().equals(ip2.address()))
                    {
                        diff_rating_print("   match: ip");
                        matches++;
                        classes += 2;
                        if (equals(ip1.active(),ip2.active()))
                        {
                            diff_rating_print("   match: ip-active");
                            matches++;
                        }
                        else
                            diff_rating_print("no match: ip-active", ip1.active(), ip2.active());
                        if (equals(ip1.ptr_pref(), ip2.ptr_pref()))
                        {
                            diff_rating_print("   match: ip-pref");
                            matches++;
                        }
                        else
                            diff_rating_print("no match: ip-pref", ip1.ptr_pref(), ip2.ptr_pref());

                        try
                        {
                            for (A_Name a1 : (Collection<A_Name>) big_set(ip1.names(), ip2.names()))
                            {
                                classes++;
                                for (A_Name a2 : (Collection<A_Name>) small_set(ip1.names(), ip2.names()))
                                {
                                    if (a1.full_name().equals(a2.full_name()))
                                    {
                                        diff_rating_print("   match: ip-name");
                                        matches++;
                                    }
                                    else
                                        diff_rating_print("no match: ip-name", a1.full_name(), a2.full_name());
                                }
                            }
                        } catch (Autocomplete_Disabled ad) { /* intentional */ }
                    } else
                        diff_rating_print("no match: ip", ip1.address(), ip2.address());
                }
            }
        } catch (Autocomplete_Disabled ad) { /* intentional */ }

        // For example, equal hw, dhcp and roam with different comments and one shared name gives 4
        // / 5 = 0.8; identical interfaces with one name each give 5 / 5 = 1.0.
        float rating = (float)matches / classes;
        diff_rating_print(String.format("%d / %d : %05.3f%n", matches, classes, rating));
        return rating;
    }

    /**
     * Returns the larger collection, l1 on a tie, the non-null one if only one is null, and null
     * if both are null.
     */
    private static Collection big_set(Collection l1, Collection l2)
    {
        if ( l1 ==  null &&  l2 == null) return null;
        if ( l1 != null  &&  l2 == null) return l1;
        if ( l1 == null  &&  l2 != null) return l2;
        
        return ( l1.size() >= l2.size() ) ? l1 : l2;
    }

    /**
     * Returns the collection big_set did not pick, found by comparing hash codes, or an empty list
     * when either side is null, so names or addresses on one side only add classes but no matches.
     */
    private static Collection small_set(Collection l1, Collection l2)
    {
        if (l1 == null || l2 == null) return Collections.EMPTY_LIST;
        Collection big = big_set(l1, l2);
        return (big.hashCode() == l1.hashCode()) ? l2 : l1;
    }

    /**
     * Two nulls, and an empty string against null, count as equal; for example, comment "" against
     * null matches but "x" against null does not.
     */
    private static Boolean equals(Object o1, Object o2)
    {
        if ((o1 == null && o2 == null)                            ||
            (o1 instanceof String && ((String)o1).equals("") &&
             o2 == null)                                          ||
            (o2 instanceof String && ((String)o2).equals("") &&
             o1 == null)                                          ||
            (o1 != null && o2 != null && o1.equals(o2)))
            return true;
        else
            return false;
    }

    /**
     * Returns the first name's full name, or "" if any step throws, such as when there are no
     * names.
     */
    private static String first_name(Interface i)
        throws Exception
    {
        try { return ((Vector<A_Name>) i.names()).get(0).full_name(); }
        catch (Exception e) { return ""; }
    }

    private static void diff_rating_print(String s)
    { diff_rating_print(s, false, null, null); }

    private static void diff_rating_print(String s, Object o1, Object o2)
    { diff_rating_print(s, true, o1, o2); }

    /**
     * The body is empty, so every trace call in difference_rating produces no output.
     */
    private static void diff_rating_print(String s, Boolean o, Object o1, Object o2)
    { }

    /**
     * When exactly one interface has an id (neither null nor 0), that id is copied to the other;
     * for example, i1 with a null id and i2 with id 42 both end with 42. When both have an id, or
     * neither does, nothing changes.
     */
    private static void sync_ids(Interface i1, Interface i2)
    {
        if (i1 == null || i2 == null)
            return;

        long id1 = (i1.id() == null) ? 0 : (long) i1.id();
        long id2 = (i2.id() == null) ? 0 : (long) i2.id();

        if (id1 == 0 && id2 != 0)
            i1.id(id2);
        else if (id1 != 0 && id2 == 0)
            i2.id(id1);
    }

    /**
     * A two-level table of scores from the second pass, keyed first by the l1 interface's hashCode
     * and then by the l2 interface's; interfaces maps each hash back to its object, so distinct
     * interfaces need distinct hash codes.
     */
    private static class Interface_Ratings
    {
        Hashtable<Integer, Hashtable<Integer, Float>> ratings    = new Hashtable<Integer, Hashtable<Integer, Float>>();
        Hashtable<Integer, Interface>                 interfaces = new Hashtable<Integer, Interface>();

        public Interface_Ratings() {}

        /**
         * Storing the same pair again overwrites its earlier score.
         */
        public void rating(Interface i1, Interface i2, float rating)
        {
            Integer              h1 = i1.hashCode();
            Integer              h2 = i2.hashCode();
            Hashtable<Integer, Float> h  = null;

            if (this.ratings.get(h1) == null)
            {
                h = new Hashtable<Integer, Float>();
                this.ratings.put(h1, h);
            } else
                h = this.ratings.get(h1);

            h.put(h2, rating);

            if (!this.interfaces.containsKey(h1))
                this.interfaces.put(h1, i1);
            if (!this.interfaces.containsKey(h2))
                this.interfaces.put(h2, i2);
        }

        /**
         * The pair must have been stored, or the lookup or unboxing throws NullPointerException.
         */
        public float rating(Interface i1, Interface i2)
        {
            Integer h1 = i1.hashCode();
            Integer h2 = i2.hashCode();
            return this.ratings.get(h1).get(h2);
        }

        /**
         * Picks the highest score above 0 in i1's row, keeping the first found on ties, in
         * Hashtable key order. It returns null when i1 has no row or every score in it is 0.
         */
        public Interface best_match(Interface i1)
        {
            Integer h1 = i1.hashCode();

            Interface best_match    = null;
            float     best_rating   = 0f;
            Hashtable<Integer, Float> h_rating = this.ratings.get(h1);

            if (h_rating != null)
            {
                for (Integer h2 : h_rating.keySet())
                {
                    float rating = this.ratings.get(h1).get(h2);
                    if (rating > best_rating)
                    {
                        best_rating = rating;
                        best_match  = this.interfaces.get(h2);
                    }
                }
            }

            int print_hash = -1;
            if (best_match != null) print_hash = best_match.hashCode();
            return best_match;
        }

        /**
         * Drops the rows of both interfaces and their columns from every other row, then deletes
         * rows left empty. For example, if i1a was scored only against i2x and i1b is then paired
         * with i2x, i1a's row is deleted and best_match returns null for it.
         */
        public void remove(Interface i1, Interface i2)
        {
            Integer h1 = i1.hashCode();
            Integer h2 = i2.hashCode();

            this.ratings.remove(h1);
            this.ratings.remove(h2);

            for (Hashtable<Integer, Float> h_finfo : this.ratings.values())
            {
                h_finfo.remove(h1);
                h_finfo.remove(h2);
            }

            // Looping over a copy of the keys allows rows to be removed during the loop.
            for (Integer i : new Vector<Integer>(this.ratings.keySet()))
                if (this.ratings.get(i).isEmpty())
                    this.ratings.remove(i);
        }

        /**
         * Lists each row key on its own line, followed by an indented line for each column key and
         * its score.
         */
        @Override
        public String toString()
        {
            String ratings_s = "";
            for (Integer h1 : this.ratings.keySet())
            {
                ratings_s += h1 + "\n";
                Hashtable<Integer, Float> h_finfo = this.ratings.get(h1);
                for (Integer h2 : h_finfo.keySet())
                    ratings_s += String.format("  %10d  rating: %f%n", h2, h_finfo.get(h2));
            }
            return ratings_s;
        }
    }
}
