package stanford.netdb;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
  * Hashtable that supports automatically instantiating members of the hash
  * from a prototype object by binding a method that will be passed a Key
  * or ID to a field in the object. */

public final class FS_Hashtable<T1, T2 extends NetDB> extends Hashtable<T1,T2>
{
  private static final long serialVersionUID = 1L;

  /* Member Data */
  private String method_name = null;
  /**
   * Not serialized. After deserialization it is null again and is looked up on the next
   * invoke_method call.
   */
  private transient Method method = null;

  /* Constructors */
  protected FS_Hashtable() { // don't allow a naked FS_Hashtable
  }

  /**
    * Instantiates an FS_Hashtable that will call the specified method on new
    * instances it automatically creates.
    * <p>
    * The method should accept a key of type T1, as specified in the
    * Hashtable construction. */

  public FS_Hashtable(String method_name) throws Exception
  {
    super();
    this.method_name = method_name;
  }

  /* FS Functions */

  /**
    * As Hashtable.get, but if the selected value does not exist in the Hashtable
    * the following steps are carried out:
    * <ul>
      * <li>A new object of the appropriate type is instantiated</li>
      * <li>Said object is bound to the specified NetDB_Datastore</li>
      * <li>The object's method name is called to associate the new object
             with a KEY, ID value or other entry on an object</li>
      * <li>The object is added to the Hashtable and returned</li>
    * </ul> */

  public T2 get(T1 key, NetDB prototype, NetDB_Datastore datastore)
    throws Exception
  {
    // With a binding method, a null key yields null and nothing is created or stored.
    if (key == null && method_name != null) return null;

    // Desired entry in list - possibly instantiate it first if needed
    T2 found = get(key);
    if (found == null) {
      // The new entry is bound to the datastore and flagged system-created before the method sets
      // its key, and only then stored.
      found = new_instance(prototype);
      found.bind(datastore);
      found.flag_as_system_created();
      if (method_name != null) invoke_method(found, key);
      put(key, found);
    }

    return found;
  }

  /* Helpers */
  private T2 new_instance(NetDB prototype) throws Exception
  {
    if (prototype == null) return null;
    else return (T2) prototype.getClass().getDeclaredConstructor().newInstance();
  }

  private Object invoke_method(T2 object, T1 key)
    throws Exception
  {
    // getDeclaredMethod needs an exact parameter type. A Long key matches only a method declared
    // with Long, not one taking long or Object.
    Class[] input_type = new Class[1];
    input_type[0] = key.getClass();
    Class o_class = object.getClass();

    // Walks up from the object's class until a declaring class is found. The method found first is
    // cached and reused for every later call.
    while (o_class != null && method == null) {
      try {
        method = o_class.getDeclaredMethod(method_name,  input_type);
      } catch (Exception e) {
        o_class = o_class.getSuperclass();
      }
    }

    if (method != null)
      return method.invoke(object, key);

    throw new Exception("Unable to find method '" +
                                     object.getClass().getName() + "." +
                                     method_name + " (" +
                                     key.getClass().getName() + ")'.");
  }
}
