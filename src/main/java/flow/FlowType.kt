/*
 * The first-run flow variants. The chosen variant is stored by name under "key_flow_type" in the
 * "my_av_shared_pref" file, and screens read it back with valueOf.
 */
package flow

enum class FlowType {
    TEST1,
    TEST2,
    TEST3,
    TEST4,
    TEST5,
    TEST6
}
