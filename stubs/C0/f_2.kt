// Stand-in for Compose's TextAlign box: a the value (3 is Center).
package C0

class f_2(val a: Int)
