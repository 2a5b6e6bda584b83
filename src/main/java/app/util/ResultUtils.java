package app.util;
public final class ResultUtils { public static void throwOnFailure(Object o) { kotlin.ResultKt.throwOnFailure(o); } }
