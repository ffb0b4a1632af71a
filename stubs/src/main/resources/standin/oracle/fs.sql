-- Stands in for the Oracle NetDB database: the FS_* views that full and
-- log searches read, in H2 (standin.oracle.Standin_Search).  Each table
-- named after a package is filled with that package's records: a column
-- takes the record's key of that name ("active?" is ACTIVE_, "exp.date"
-- is EXP_DATE), HANDLE the record's handle.  Entries holds what records
-- keep under other keys (groups, admins.admins, ...), one row an entry,
-- with its value when it is a plain value.  Only the views and columns
-- the library's SQL reads.

CREATE SCHEMA IP;
CREATE ALIAS IP.NORMALIZE FOR "standin.oracle.Standin_Search.normalize";
CREATE ALIAS IP.BROADCAST FOR "standin.oracle.Standin_Search.broadcast";
CREATE ALIAS IP.HOST FOR "standin.oracle.Standin_Search.host";

CREATE TABLE Entries (pkg VARCHAR, id NUMBER, path VARCHAR, entry VARCHAR, value VARCHAR);
CREATE TABLE Node (id NUMBER, handle VARCHAR, state VARCHAR, dept VARCHAR, location VARCHAR, room VARCHAR, make VARCHAR,
	model VARCHAR, comment VARCHAR, exp_date TIMESTAMP, created TIMESTAMP, modified TIMESTAMP);
CREATE TABLE Name (id NUMBER, fullname VARCHAR, name VARCHAR, domain VARCHAR, dns_type VARCHAR, referent_type VARCHAR,
	referent_id NUMBER, referent_name VARCHAR);
CREATE TABLE Interface (id NUMBER, node_id NUMBER, hw VARCHAR, comment VARCHAR);
CREATE TABLE IPaddress (id NUMBER, ip_address VARCHAR, referent_type VARCHAR, referent_id NUMBER, active_ NUMBER);
CREATE TABLE Location (id NUMBER, location VARCHAR, site VARCHAR, code VARCHAR);
CREATE TABLE Person (id NUMBER, RegID VARCHAR, NetID VARCHAR, name VARCHAR, email VARCHAR);
CREATE TABLE "USER" (id NUMBER, NetID VARCHAR, name VARCHAR, RegID VARCHAR, active_ NUMBER, last_login TIMESTAMP,
	comment VARCHAR, phone VARCHAR, email VARCHAR, default_domain VARCHAR, default_group VARCHAR, starting_address VARCHAR,
	all_groups_ NUMBER, all_objects_ NUMBER, created TIMESTAMP, modified TIMESTAMP);
CREATE TABLE Access (name VARCHAR, display_name VARCHAR);
CREATE TABLE Organization (id NUMBER, name VARCHAR);
CREATE TABLE Domain (id NUMBER, name VARCHAR, limited_ NUMBER, delegated_ NUMBER, comment VARCHAR, created TIMESTAMP, modified TIMESTAMP);
CREATE TABLE Network (id NUMBER, handle VARCHAR, service_id VARCHAR, vlan NUMBER, vlan_area VARCHAR, comment VARCHAR,
	created TIMESTAMP, modified TIMESTAMP);
CREATE TABLE IPaddressSpace (id NUMBER, network_id NUMBER, prefix VARCHAR, low_res NUMBER, high_res NUMBER, comment VARCHAR);
CREATE TABLE Owner (id NUMBER, name VARCHAR, comment VARCHAR, created TIMESTAMP, modified TIMESTAMP);
CREATE TABLE AdminTeam (id NUMBER, name VARCHAR, email VARCHAR, phone VARCHAR, comment VARCHAR, created TIMESTAMP, modified TIMESTAMP);
CREATE TABLE TXTrecord (id NUMBER, name VARCHAR, comment VARCHAR, created TIMESTAMP, modified TIMESTAMP);
CREATE TABLE TXTvalue (id NUMBER, txt_id NUMBER, value VARCHAR, comment VARCHAR, exp_date TIMESTAMP);
CREATE TABLE Log (id NUMBER, logdate TIMESTAMP, recordtype VARCHAR, record_name VARCHAR, record_id NUMBER, action VARCHAR,
	name VARCHAR, netid VARCHAR, email VARCHAR, person_regid VARCHAR, state VARCHAR, IPaddress_txt VARCHAR);

-- Who inserted a record and who changed it last, from the log.
CREATE VIEW Made AS SELECT k.recordtype, k.record_id,
	c.name created_by_name, c.netid created_by_netid, c.email created_by_email, c.person_regid created_by_regid,
	m.name mod_by_name, m.netid mod_by_netid, m.email mod_by_email, m.person_regid mod_by_regid
	FROM (SELECT recordtype, record_id, MIN(id) first_id, MAX(id) last_id FROM Log GROUP BY recordtype, record_id) k
	JOIN Log c ON c.id = k.first_id JOIN Log m ON m.id = k.last_id;

-- A record's administrators: people (by RegID) and admin teams (by name).
CREATE VIEW Admins AS
	SELECT e.pkg, e.id, p.id admin_id, p.RegID admin_regid, p.NetID admin_netid, p.name admin_name, p.email admin_email,
		CAST(NULL AS VARCHAR) ateam FROM Entries e JOIN Person p ON p.RegID = e.entry WHERE e.path = 'admins.admins'
	UNION ALL SELECT e.pkg, e.id, t.id, NULL, NULL, NULL, t.email, t.name FROM Entries e
		JOIN AdminTeam t ON t.name = e.entry WHERE e.path = 'admins.ateams';

-- Custom fields and DHCP settings as the search fields match them: "name#eqlvalue", with '#' as #hsh and '=' as #eql.
CREATE ALIAS SETTING FOR "standin.oracle.Standin_Search.setting";
CREATE VIEW Settings AS SELECT d.pkg, d.id, SETTING(d.entry, v.value) setting FROM Entries d
	LEFT JOIN Entries v ON v.pkg = d.pkg AND v.id = d.id AND v.path = d.path || '.' || d.entry AND v.entry = 'value'
	WHERE d.path IN ('dhcp_options', 'dhcp-options');

-- Nodes
CREATE VIEW FS_Node AS SELECT n.id, n.handle name, n.state, n.dept department, n.location, l.site, l.code, n.room, n.make,
	n.model, os.entry os, n.exp_date expiration, g.entry owner, n.comment comments, SETTING(t.entry, t.value) custom_field,
	m.*, n.created, n.modified
	FROM Node n LEFT JOIN Location l ON l.location = n.location
	LEFT JOIN Entries os ON os.pkg = 'Node' AND os.id = n.id AND os.path = 'oses'
	LEFT JOIN Entries g ON g.pkg = 'Node' AND g.id = n.id AND g.path = 'groups'
	LEFT JOIN Entries t ON t.pkg = 'Node' AND t.id = n.id AND t.path = 'tags'
	LEFT JOIN Made m ON m.recordtype = 'node' AND m.record_id = n.id;
CREATE VIEW FS_NameNode AS
	SELECT a.id, a.referent_id node_id, a.fullname, lower(a.fullname) fullname_lc,
		CASE WHEN a.dns_type = 'CNAME' THEN 'alias_name' ELSE 'node_name' END name_type
		FROM Name a WHERE a.referent_type = 'node'
	UNION ALL SELECT a.id, i.node_id, a.fullname, lower(a.fullname), 'intfc_name' FROM Name a JOIN Interface i ON i.id = a.referent_id
		WHERE a.referent_type = 'interface'
	UNION ALL SELECT a.id, nvl(i.node_id, ip.referent_id), a.fullname, lower(a.fullname),
		CASE WHEN ip.referent_type = 'node' THEN 'ipc_addr_name' ELSE 'ip_addr_name' END
		FROM Name a JOIN IPaddress ip ON ip.ip_address = a.referent_name
		LEFT JOIN Interface i ON ip.referent_type = 'interface' AND i.id = ip.referent_id WHERE a.referent_type = 'address';
CREATE VIEW FS_NodeMX AS SELECT a.referent_id id, a.fullname, lower(a.fullname) fullname_lc FROM Name a
	WHERE a.referent_type = 'node' AND a.dns_type = 'MX';
CREATE VIEW FS_NodeIPaddress AS SELECT nvl(i.node_id, ip.referent_id) id, IP.NORMALIZE(ip.ip_address) IPaddress,
	ip.ip_address IPaddress_txt, ip.ip_address IPAddress_preferred, i.hw HW_address, i.comment comments,
	d.setting dhcp_option
	FROM IPaddress ip LEFT JOIN Interface i ON ip.referent_type = 'interface' AND i.id = ip.referent_id
	LEFT JOIN Settings d ON d.pkg = 'Interface' AND d.id = i.id
	WHERE ip.referent_type IN ('interface', 'node');
CREATE VIEW FS_Node_Admin AS SELECT id, ateam, admin_name, admin_netid FROM Admins WHERE pkg = 'Node';
CREATE VIEW FS_Node_User AS SELECT e.id, p.NetID user_netid, p.name user_name FROM Entries e
	JOIN Person p ON p.RegID = e.entry WHERE e.pkg = 'Node' AND e.path = 'users';
CREATE VIEW FS_NodeType AS SELECT id, entry type FROM Entries WHERE pkg = 'Node' AND path = 'types';

-- Users
CREATE VIEW FS_User AS SELECT u.id, u.NetID netid, u.name, u.RegID person_regid, u.active_ active, u.last_login,
	d.entry organization, c.name cons_name, c.email cons_email, c.RegID cons_regid, g.entry owner,
	u.all_groups_ all_groups, r.entry access_group, a.display_name access_dsp, u.all_objects_ all_records, u.comment comments,
	u.phone, u.email, u.default_domain def_domain, u.starting_address, u.default_group def_group, m.*, u.created, u.modified
	FROM "USER" u LEFT JOIN Entries d ON d.pkg = 'User' AND d.id = u.id AND d.path = 'departments'
	LEFT JOIN Organization og ON og.name = d.entry
	LEFT JOIN Entries o ON o.pkg = 'Organization' AND o.id = og.id AND o.path = 'consultants'
	LEFT JOIN Person c ON c.RegID = o.entry
	LEFT JOIN Entries g ON g.pkg = 'User' AND g.id = u.id AND g.path = 'groups'
	LEFT JOIN Entries r ON r.pkg = 'User' AND r.id = u.id AND r.path = 'records'
	LEFT JOIN Access a ON a.name = r.entry
	LEFT JOIN Made m ON m.recordtype = 'user' AND m.record_id = u.id;

-- Domains
CREATE VIEW FS_Domain AS SELECT d.id, d.name domain, lower(d.name) || '.' fqdn, d.limited_ limited, d.delegated_ delegated,
	ns.entry nameserver, u.entry useAsName, an.entry assignNamesIn, g.entry owner,
	a.admin_id, a.admin_regid, a.admin_netid, a.admin_name, a.admin_email, a.ateam, d.comment comments,
	ds.entry key_tag, alg.value algorithm, dt.value digest_type, dg.value digest, pb.value publish, m.*, d.created, d.modified
	FROM Domain d LEFT JOIN Entries ns ON ns.pkg = 'Domain' AND ns.id = d.id AND ns.path = 'nameservers'
	LEFT JOIN Entries g ON g.pkg = 'Domain' AND g.id = d.id AND g.path = 'groups'
	LEFT JOIN Entries u ON u.pkg = 'Domain' AND u.id = d.id AND u.path = 'useAsName'
	LEFT JOIN Entries an ON an.pkg = 'Domain' AND an.id = d.id AND an.path = 'assign'
	LEFT JOIN Admins a ON a.pkg = 'Domain' AND a.id = d.id
	LEFT JOIN Entries ds ON ds.pkg = 'Domain' AND ds.id = d.id AND ds.path = 'DSrecords'
	LEFT JOIN Entries alg ON alg.id = d.id AND alg.path = 'DSrecords.' || ds.entry AND alg.entry = 'algorithm'
	LEFT JOIN Entries dt ON dt.id = d.id AND dt.path = 'DSrecords.' || ds.entry AND dt.entry = 'digest_type'
	LEFT JOIN Entries dg ON dg.id = d.id AND dg.path = 'DSrecords.' || ds.entry AND dg.entry = 'digest'
	LEFT JOIN Entries pb ON pb.id = d.id AND pb.path = 'DSrecords.' || ds.entry AND pb.entry = 'publish'
	LEFT JOIN Made m ON m.recordtype = 'domain' AND m.record_id = d.id;

-- Networks: one view of a network with its names, address spaces, locations and settings, under each name the SQL reads.
CREATE VIEW FS_NetworkInfo AS SELECT n.id, s.prefix AS_PREFIX, CAST(NULL AS VARCHAR) IP_AS_PREFIX,
	CAST(NULL AS VARCHAR) IPADDRESS_TXT, a.id NAME_ID, a.name NET_NAME, a.domain NET_DOMAIN, l.location LOCATION,
	n.service_id dhcp_service, g.entry owner, n.vlan, n.vlan_area, n.comment comments,
	replace(o.setting, '#eql', '=') net_dhcp_option, replace(so.setting, '#eql', '=') AS_DHCP_OPTION, sg.entry AS_OWNER,
	s.comment AS_COMMENTS, l.site, l.code,
	CAST(NULL AS VARCHAR) IP_NAME, CAST(NULL AS VARCHAR) IP_DOMAIN, CAST(NULL AS VARCHAR) ip_active,
	s.low_res lowres, s.high_res highres, m.*, n.created, n.modified
	FROM Network n LEFT JOIN Name a ON a.referent_type = 'network' AND a.referent_id = n.id
	LEFT JOIN IPaddressSpace s ON s.network_id = n.id
	LEFT JOIN Entries le ON le.pkg = 'Network' AND le.id = n.id AND le.path = 'locations'
	LEFT JOIN Location l ON l.location = le.entry
	LEFT JOIN Entries g ON g.pkg = 'Network' AND g.id = n.id AND g.path = 'groups'
	LEFT JOIN Settings o ON o.pkg = 'Network' AND o.id = n.id
	LEFT JOIN Settings so ON so.pkg = 'IPaddressSpace' AND so.id = s.id
	LEFT JOIN Entries sg ON sg.pkg = 'IPaddressSpace' AND sg.id = s.id AND sg.path = 'groups'
	LEFT JOIN Made m ON m.recordtype = 'network' AND m.record_id = n.id;
CREATE VIEW FS_AddressSpaceInfo AS SELECT * FROM FS_NetworkInfo;
CREATE VIEW FS_AddressSpaceOwnerInfo AS SELECT * FROM FS_NetworkInfo;
CREATE VIEW FS_AddressSpaceIPaddressInfo AS SELECT * FROM FS_NetworkInfo;
CREATE VIEW FS_NetworkDHCPoptionsInfo AS SELECT * FROM FS_NetworkInfo;
CREATE VIEW FS_NameNetwork AS SELECT referent_id id, fullname, lower(fullname) fullname_lc FROM Name WHERE referent_type = 'network';
CREATE VIEW FS_AddressSpace AS SELECT s.network_id id, IP.NORMALIZE(s.prefix) address, s.prefix address_txt,
	s.prefix prefix_preferred, o.setting dhcp_option, s.comment comments
	FROM IPaddressSpace s LEFT JOIN Settings o ON o.pkg = 'IPaddressSpace' AND o.id = s.id;
CREATE VIEW FS_AddressSpaceOwner AS SELECT s.network_id id, g.entry owner FROM IPaddressSpace s
	JOIN Entries g ON g.pkg = 'IPaddressSpace' AND g.id = s.id AND g.path = 'groups';
CREATE VIEW FS_NetworkDHCPoptions AS SELECT id, setting dhcp_option FROM Settings WHERE pkg = 'Network';
CREATE VIEW FS_NetworkIPaddresses AS SELECT ip.referent_id id, IP.NORMALIZE(ip.ip_address) IPaddress,
	ip.ip_address IPaddress_txt, ip.ip_address IPAddress_preferred, a.fullname, lower(a.fullname) fullname_lc, ip.active_ active
	FROM IPaddress ip LEFT JOIN Name a ON a.referent_type = 'address' AND a.referent_name = ip.ip_address
	WHERE ip.referent_type = 'network';

-- Groups
CREATE VIEW FS_Owner AS SELECT o.id, o.name owner, o.comment comments, m.*, o.created, o.modified FROM Owner o
	LEFT JOIN Made m ON m.recordtype = 'owner' AND m.record_id = o.id;

-- Admin teams
CREATE VIEW FS_AdminTeam AS SELECT t.id, t.name, d.entry organization, g.entry owner, p.name member_name,
	p.NetID member_netid, p.RegID member_regid, p.email member_email, t.email, t.phone, t.comment comments,
	m.*, t.created, t.modified
	FROM AdminTeam t LEFT JOIN Entries d ON d.pkg = 'AdminTeam' AND d.id = t.id AND d.path = 'departments'
	LEFT JOIN Entries g ON g.pkg = 'AdminTeam' AND g.id = t.id AND g.path = 'groups'
	LEFT JOIN Entries e ON e.pkg = 'AdminTeam' AND e.id = t.id AND e.path = 'members'
	LEFT JOIN Person p ON p.RegID = e.entry
	LEFT JOIN Made m ON m.recordtype = 'adminteam' AND m.record_id = t.id;

-- TXT records, with their values, under both names the SQL reads
CREATE VIEW FS_TXTrecord AS SELECT t.id, t.name fullname, lower(t.name) fullname_lc, al.fullname alias_fullname,
	lower(al.fullname) alias_fullname_lc, t.comment comments, g.entry owner, a.admin_regid, a.admin_netid, a.admin_name,
	a.admin_id, a.admin_email, a.ateam, v.value, v.comment val_comment, v.exp_date expiration,
	va.admin_regid value_admin_regid, va.admin_netid value_admin_netid, va.admin_name value_admin_name,
	va.admin_id value_admin_id, va.admin_email value_admin_email, va.ateam value_ateam, m.*, t.created, t.modified
	FROM TXTrecord t LEFT JOIN Name al ON al.referent_type = 'text' AND al.referent_id = t.id AND al.dns_type = 'CNAME'
	LEFT JOIN Entries g ON g.pkg = 'TXTrecord' AND g.id = t.id AND g.path = 'groups'
	LEFT JOIN Admins a ON a.pkg = 'TXTrecord' AND a.id = t.id
	LEFT JOIN TXTvalue v ON v.txt_id = t.id
	LEFT JOIN Admins va ON va.pkg = 'TXTvalue' AND va.id = v.id
	LEFT JOIN Made m ON m.recordtype = 'txtrecord' AND m.record_id = t.id;
CREATE VIEW FS_TXTvalue AS SELECT * FROM FS_TXTrecord;

-- The log of inserts, updates and deletes; a name or address not known when the row was logged is the record's now.
CREATE VIEW FS_Log AS SELECT l.id, l.logdate,
	nvl(l.record_name, (SELECT MIN(fullname) FROM Name WHERE referent_type = l.recordtype AND referent_id = l.record_id)) record_name,
	l.record_id, l.recordtype, l.recordtype recordtype_display, IP.NORMALIZE(l.address) IPaddress, l.address IPaddress_txt,
	l.address IPAddress_preferred, l.state, l.name, l.netid, l.email, l.person_regid, l.action
	FROM (SELECT g.*, nvl(g.IPaddress_txt, (SELECT MIN(IPaddress_txt) FROM FS_NodeIPaddress
		WHERE g.recordtype = 'node' AND id = g.record_id)) address FROM Log g) l;
