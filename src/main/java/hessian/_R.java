package hessian;

public class _R implements java.io.Serializable {
}
