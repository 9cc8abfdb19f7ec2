// Stand-in for Compose's MutableInteractionSource (nothing reads it).
package o

class f_2
