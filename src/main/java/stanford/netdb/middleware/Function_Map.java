/*
 * Defines the shared integer codes by which middleware code names a back-end package and a
 * function within it, and leaves to a concrete subclass the mapping from a (package ID, function
 * ID) pair to that back-end function's name and type code. Function_Map_Controller builds one
 * subclass instance in a static initializer, chosen by the database.type property; only "oracle"
 * is accepted, and any other value exits the process. Both lookups are then forwarded to that
 * instance. Callers pass one PACKAGE_ constant and one function or type constant, and the class
 * holds no state beyond these constants.
 */
package stanford.netdb.middleware;

/**
 * The class is abstract and has no fields other than the constants, so an implementation supplies
 * only the two lookups. The constants are read as Function_Map.NAME without an instance. The two
 * lookup arguments come from separate number spaces: a package ID in 0..29 and a type or function
 * ID in 0..75.
 */
public abstract class Function_Map {
  /**********************************************************************\
  |                            Package IDs                               |
  \**********************************************************************/

  public static final int PACKAGE_ACCESS         = 0;
  /**
   * Package IDs run from 0 to 29 with no gaps or repeats, one per entity area. A package appended
   * at the end would take 30 and leave every existing code unchanged.
   */
  public static final int PACKAGE_ADMINTEAM      = 1;
  public static final int PACKAGE_DHCPOPTION     = 2;
  public static final int PACKAGE_DHCPSERVICE    = 3;
  public static final int PACKAGE_DEFAULT        = 4;
  public static final int PACKAGE_DOMAIN         = 5;
  public static final int PACKAGE_IPADDRESS      = 6;
  public static final int PACKAGE_IPADDRESSSPACE = 7;
  public static final int PACKAGE_INTERFACE      = 8;
  public static final int PACKAGE_INTERFACETYPE  = 9;
  public static final int PACKAGE_LOCATION       = 10;
  public static final int PACKAGE_LOG            = 11;
  public static final int PACKAGE_MXRECORD       = 12;
  public static final int PACKAGE_MAKE           = 13;
  public static final int PACKAGE_MODEL          = 14;
  public static final int PACKAGE_MODELTYPE      = 15;
  public static final int PACKAGE_NAME           = 16;
  public static final int PACKAGE_NETWORK        = 17;
  public static final int PACKAGE_NODE           = 18;
  public static final int PACKAGE_NODETYPE       = 19;
  public static final int PACKAGE_OS             = 20;
  public static final int PACKAGE_ORGANIZATION   = 21;
  public static final int PACKAGE_OWNER          = 22;
  public static final int PACKAGE_PERSON         = 23;
  public static final int PACKAGE_SS             = 24;
  public static final int PACKAGE_STATE          = 25;
  public static final int PACKAGE_TXTRECORD      = 26;
  public static final int PACKAGE_TXTVALUE       = 27;
  public static final int PACKAGE_USER           = 28;
  public static final int PACKAGE_VLANAREA       = 29;

  /**********************************************************************\
  |                               Types                                  |
  \**********************************************************************/

  public static final int DSRECORD               = 0;
  /**
   * Type IDs 0 and 1 reuse the numbers of PACKAGE_ACCESS and PACKAGE_ADMINTEAM, so a type and a
   * package ID are told apart only by the argument position they are passed in. OS here is 1,
   * while PACKAGE_OS is 20.
   */
  public static final int OS                     = 1;

  /**********************************************************************\
  |                      Function IDs w/Exec Grant                       |
  \**********************************************************************/

  public static final int ACCEPT                 = 2;
  /**
   * Function IDs continue at 2, right after the two type IDs, and run without gaps to 75. No
   * function ID therefore equals a type ID, and both share the second lookup argument. For
   * example, locking a domain record is the pair (PACKAGE_DOMAIN, LOCK_RECORD) = (5, 45).
   */
  public static final int ADD                    = 3;
  public static final int ADMIN                  = 4;
  public static final int AFTER_MIDRES           = 5;
  public static final int CAN_USE                = 6;
  public static final int CAN_USE_AS_NAME        = 7;
  public static final int CANCEL                 = 8;
  public static final int CHECK_ACCESS           = 9;
  public static final int CLOSEST_NAME           = 10;
  public static final int CONSULTANT             = 11;
  public static final int CONTAINING             = 12;
  public static final int DEF_DOMAIN             = 13;
  public static final int DELETE                 = 14;
  public static final int EXISTS                 = 15;
  public static final int FULLNAME               = 16;
  public static final int GENERATE_FULLNAME      = 17;
  public static final int GET_TXTRECORDS         = 18;
  public static final int GET_ACTION             = 19;
  public static final int GET_ALIAS_TERMINAL_PARENT = 20;
  public static final int GET_ATEAMS             = 21;
  public static final int GET_DOMAINS            = 22;
  public static final int GET_GROUPS             = 23;
  public static final int GET_ID                 = 24;
  public static final int GET_INT                = 25;
  public static final int GET_NETWORKS           = 26;
  public static final int GET_NODES              = 27;
  public static final int GET_PARENT_ID          = 28;
  public static final int GET_STR                = 29;
  public static final int GET_USERS              = 30;
  public static final int HANDLE                 = 31;
  public static final int HAS_ACCESS_OR_DIE      = 32;
  public static final int HAS_ALL_GROUPS         = 33;
  public static final int HAS_ALL_RECORDS        = 34;
  public static final int INFO                   = 35;
  public static final int INSERT                 = 36;
  public static final int IP_IDS                 = 37;
  public static final int IS_MIDRES              = 38;
  public static final int IS_ACTIVE              = 39;
  public static final int IS_DELEGATED           = 40;
  public static final int IS_LIMITED             = 41;
  public static final int IS_MEMBER_OF_GROUP     = 42;
  public static final int LIST                   = 43;
  public static final int LOCATION               = 44;
  public static final int LOCK_RECORD            = 45;
  public static final int LOCKED_OR_DIE          = 46;
  public static final int LOGIN                  = 47;
  public static final int MEMBER                 = 48;
  public static final int MOVE                   = 49;
  public static final int NAME                   = 50;
  public static final int NAMESERVER             = 51;
  public static final int NETID_FROM_OAUTHID     = 52;
  public static final int NEXT_AVAILABLE_VLAN    = 53;
  public static final int ORG                    = 54;
  public static final int PRETTY_HANDLE          = 55;
  public static final int RELATED_NETWORK        = 56;
  public static final int RELATED_NODE           = 57;
  public static final int RELATED_TXT_RECORD     = 58;
  public static final int REMOVE                 = 59;
  public static final int RESERVE                = 60;
  public static final int SET_ACTION             = 61;
  public static final int SUPPLANT               = 62;
  public static final int TAG                    = 63;
  public static final int TYPE                   = 64;
  public static final int UNLOCK_RECORD          = 65;
  public static final int UPDATE                 = 66;
  public static final int UPD_PROFILE            = 67;
  public static final int UPDATE_DOMAIN_NAME     = 68;
  public static final int UPDATE_STARTING_ADDRESS= 69;
  public static final int USER                   = 70;
  public static final int USERS_ACCESS           = 71;
  public static final int VALIDATE_JOIN          = 72;
  public static final int VALIDATE_SPLIT         = 73;
  public static final int VERIFY_AND_LOG         = 74;
  /**
   * VERIFY_OR_DIE is the highest code at 75, so a function appended after it would take 76.
   */
  public static final int VERIFY_OR_DIE          = 75;

  /**
   * Returns the name of the function to call in the appropriate database
   * back end.
   *@return String
   */
  public abstract
  String get_function_name(int package_id, int function_id);

  /**
   * Returns the type of the function in the appropriate database back end.
   * @param package_id
   * @param function_id
   * @return int
   */
  public abstract
  int get_function_type(int package_id, int function_id);
}
