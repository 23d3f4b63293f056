package app.api;

public final class ApiVersionAnnotation implements ApiVersion {
   @Override
   public final Class annotationType() {
      return ApiVersion.class;
   }

   @Override
   public final String version() {
      return "1.0";
   }

   @Override
   public final boolean equals(Object other) {
      // An ApiVersion instance with the same version counts as equal; the version is fixed, so
      // hashCode returns one fixed constant to stay consistent.
      if (!(other instanceof ApiVersion)) {
         return false;
      } else {
         return "1.0".equals(((ApiVersion) other).version());
      }
   }

   @Override
   public final int hashCode() {
      return 1704587931;
   }

   @Override
   public final String toString() {
      return "@com.dalnobex.network.ktorfit.ApiVersion(version=1.0)";
   }
}
