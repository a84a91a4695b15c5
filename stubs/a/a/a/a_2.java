package a.a.a;

/** Stand-in for the crash-reporting kit under its short name. It does nothing. */
public class a_2 {
}
