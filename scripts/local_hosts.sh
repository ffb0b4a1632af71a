#!/bin/bash
# Sets up and starts, on 127.0.0.1 only, the hosts a local run needs:
#   - an MIT Kerberos KDC for the realm NETDB.LOCAL (port 61088, UDP and TCP),
#   - slapd with SASL GSSAPI through that KDC (port 61389),
#   - the TLS keystores of the RMI server and its clients.
# Everything it writes goes under local/ at the project root.  Run as root;
# running it again only starts what is not running.  Needs the Debian
# packages krb5-kdc krb5-admin-server krb5-user slapd ldap-utils
# libsasl2-modules-gssapi-mit and a JDK (keytool).
set -euo pipefail
cd "$(dirname "$0")/.."
L=$PWD/local
REALM=NETDB.LOCAL
KDC_PORT=61088
LDAP_PORT=61389
KEYSTORE_PASSWORD=KEYSTORE_PASSWORD       # rmi.keystore.password's default
CLIENT_STORE_PASSWORD='<keystore-password>' # as written in util/ClientSocketFactory.java
mkdir -p "$L/krb5kdc" "$L/slapd/data" "$L/classpath"
export KRB5_CONFIG=$L/krb5.conf KRB5_KDC_PROFILE=$L/kdc.conf

running() { [ -s "$1" ] && ps -o stat= -p "$(cat "$1")" | grep -q '^[^Z]'; }
# refuses a port that another checkout's host already holds
free() { ! (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null || { echo "$0: port $1 is taken" >&2; exit 1; }; }

# Kerberos.java copies this file and rewrites only its forwardable and
# udp_preference_limit lines, so it holds no include and no relative path.
cat > "$L/krb5.conf" <<EOF
[libdefaults]
	default_realm = $REALM
	dns_lookup_kdc = false
	dns_lookup_realm = false
	dns_canonicalize_hostname = false
	rdns = false

[realms]
	$REALM = {
		kdc = 127.0.0.1:$KDC_PORT
	}

[domain_realm]
	localhost = $REALM
EOF

cat > "$L/kdc.conf" <<EOF
[kdcdefaults]
	kdc_listen = 127.0.0.1:$KDC_PORT
	kdc_tcp_listen = 127.0.0.1:$KDC_PORT

[realms]
	$REALM = {
		database_name = $L/krb5kdc/principal
		key_stash_file = $L/krb5kdc/stash
		acl_file = $L/krb5kdc/kadm5.acl
	}

[logging]
	kdc = FILE:$L/krb5kdc/kdc.log
EOF

[ -e "$L/krb5kdc/principal" ] || kdb5_util create -s -r "$REALM" -P netdb-local-master >"$L/krb5kdc/create.log"

# principal and keytab; ldap/localhost is slapd's, rmi/localhost the server's
# (and the LDAP directory's login), jdoe and outsider are users.
for pair in rmi/localhost:rmi ldap/localhost:ldap jdoe:jdoe outsider:outsider
do
	principal=${pair%%:*}@$REALM
	keytab=$L/${pair##*:}.keytab
	kadmin.local -q "getprinc $principal" 2>/dev/null | grep -q '^Principal:' ||
		kadmin.local -q "addprinc -randkey $principal" >>"$L/krb5kdc/kadmin.log" 2>&1
	[ -s "$keytab" ] ||
		kadmin.local -q "ktadd -norandkey -k $keytab $principal" >>"$L/krb5kdc/kadmin.log" 2>&1
done

running "$L/krb5kdc/krb5kdc.pid" || { free $KDC_PORT; krb5kdc -P "$L/krb5kdc/krb5kdc.pid"; }

# TLS: the server's JKS keystore (key password = store password) and the
# client's trust store, found on the class path as client.store.
if [ ! -s "$L/rmi.keystore" ]
then
	rm -f "$L/classpath/client.store"
	keytool -genkeypair -alias netdb -keyalg RSA -keysize 2048 -validity 3650 \
		-dname CN=localhost -storetype JKS -keystore "$L/rmi.keystore" \
		-storepass "$KEYSTORE_PASSWORD" -keypass "$KEYSTORE_PASSWORD" 2>/dev/null
fi
if [ ! -s "$L/classpath/client.store" ]
then
	keytool -exportcert -alias netdb -keystore "$L/rmi.keystore" \
		-storepass "$KEYSTORE_PASSWORD" -file "$L/rmi.crt" 2>/dev/null
	keytool -importcert -noprompt -alias netdb -file "$L/rmi.crt" -storetype PKCS12 \
		-keystore "$L/classpath/client.store" -storepass "$CLIENT_STORE_PASSWORD" 2>/dev/null
fi

# slapd: the attributes directory/LDAP.java reads, under cn=People,dc=Stanford,dc=edu
oid=2.25.69871437090341796305539447917608539361
n=0
for attribute in suSUNetID suRegID suGeneralID suOtherName suPrivilegeGroup suVisibIdentity suUniqueIdentifier
do
	n=$((n+1))
	echo "attributetype ( $oid.1.$n NAME '$attribute' EQUALITY caseIgnoreMatch" \
		"SUBSTR caseIgnoreSubstringsMatch SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 )"
done > "$L/slapd/su.schema"
echo "objectclass ( $oid.2.1 NAME 'suPerson' SUP top AUXILIARY MAY ( suSUNetID \$ suRegID \$" \
	"suGeneralID \$ suOtherName \$ suPrivilegeGroup \$ suVisibIdentity \$ suUniqueIdentifier ) )" >> "$L/slapd/su.schema"

cat > "$L/slapd/slapd.conf" <<EOF
include /etc/ldap/schema/core.schema
include /etc/ldap/schema/cosine.schema
include /etc/ldap/schema/inetorgperson.schema
include $L/slapd/su.schema
pidfile $L/slapd/slapd.pid
modulepath /usr/lib/ldap
moduleload back_mdb
sasl-host localhost
sasl-realm $REALM
database mdb
maxsize 10485760
suffix "dc=Stanford,dc=edu"
directory $L/slapd/data
EOF

if [ ! -e "$L/slapd/data/data.mdb" ]
then
	slapadd -q -f "$L/slapd/slapd.conf" <<EOF
dn: dc=Stanford,dc=edu
objectClass: dcObject
objectClass: organization
dc: Stanford
o: Stanford University

dn: cn=People,dc=Stanford,dc=edu
objectClass: organizationalRole
cn: People

dn: uid=jdoe,cn=People,dc=Stanford,dc=edu
objectClass: inetOrgPerson
objectClass: suPerson
uid: jdoe
suSUNetID: jdoe
suRegID: 1f0e6a2c9b7d4e3f8a5c2b1d0e9f8a7b
cn: John Doe
displayName: John Doe
givenName: John
sn: Doe
mail: jdoe@stanford.edu
telephoneNumber: 650 555 0101
ou: University IT
suPrivilegeGroup: stanford:stanford
suVisibIdentity: world
suUniqueIdentifier: DR0000101

dn: uid=asmith,cn=People,dc=Stanford,dc=edu
objectClass: inetOrgPerson
objectClass: suPerson
uid: asmith
suSUNetID: asmith
suRegID: 2c4e6a8b0d1f3e5a7c9b1d3f5e7a9c0b
cn: Alice Smith
displayName: Alice Smith
givenName: Alice
sn: Smith
mail: asmith@stanford.edu
telephoneNumber: 650 555 0102
ou: Computer Science
suPrivilegeGroup: stanford:stanford
suVisibIdentity: stanford
suUniqueIdentifier: DR0000102

dn: uid=janedoe,cn=People,dc=Stanford,dc=edu
objectClass: inetOrgPerson
objectClass: suPerson
uid: janedoe
suSUNetID: janedoe
suRegID: 3d5f7b9c1e2a4f6b8d0c2e4a6f8b0d1c
cn: Jane Doe
displayName: Jane Doe
givenName: Jane
sn: Doe
mail: janedoe@stanford.edu
telephoneNumber: 650 555 0103
ou: Physics
suVisibIdentity: private
EOF
fi

running "$L/slapd/slapd.pid" || { free $LDAP_PORT;
	KRB5_KTNAME=$L/ldap.keytab slapd -f "$L/slapd/slapd.conf" -h "ldap://127.0.0.1:$LDAP_PORT/"; }
