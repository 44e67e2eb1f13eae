/*
 * Gathers every URL pattern registered with Spring MVC, strips path-variable segments, adds a
 * prefix and removes duplicates. It then writes the list as a one-column spreadsheet to an HTTP
 * response or a file, or as plain lines to a text file. Each export method calls getListApis,
 * which fetches the handler mapping through ContextUtils, so the Spring context must already be
 * available.
 */
package utils.global.utils;

import cn.hutool.core.io.file.FileWriter;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

public class ApiExportUtils {

    public static List<ExcleData> getListApis(String prefix) {
        RequestMappingHandlerMapping mappingHandlerMapping = ContextUtils.getBean(RequestMappingHandlerMapping.class);
        Map<RequestMappingInfo, HandlerMethod> handlerMethods = mappingHandlerMapping.getHandlerMethods();
        // The set merges mappings that collapse to the same path after clearing; equality compares
        // api, and the resulting list order is not defined.
        HashSet<ExcleData> result = new HashSet<>();

        handlerMethods.keySet().forEach(e -> {
            Set<String> patterns = e.getPatternsCondition().getPatterns();
            result.addAll(patterns.stream().map((item) -> {
                item = clear(item);
                // Avoids a double slash: prefix "/api/" with "/user" gives "/api/user", just as
                // prefix "/api" does by plain concatenation.
                if (prefix.endsWith("/")) {
                    item = prefix + item.substring(1);
                } else {
                    item = prefix + item;
                }
                return new ExcleData(item);
            }).collect(Collectors.toList()));
        });

        return new ArrayList<>(result);
    }

    /**
     * 清理apis
     */
    private static String clear(String path) {
        // Removes a slash followed by a brace-enclosed, letters-only name: "/user/{id}/orders"
        // becomes "/user/orders", while "{id2}" or "{id:\d+}" stay in place.
        path = path.replaceAll("(/\\{[a-zA-Z]*})", "");
        return path;
    }

    @Getter
    @Setter
    @AllArgsConstructor
    @EqualsAndHashCode
    @ToString
    private static class ExcleData {

        /**
         * Header text of the sheet's only column.
         */
        @ExcelProperty("api")
        private String api;
    }

    public static void getApisToExcle(String prefix, HttpServletResponse response) throws IOException {
        List<ExcleData> listApis = getListApis(prefix);

        // 写入excle。
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        // 这里URLEncoder.encode可以防止中文乱码 当然和easyexcel没有关系
        String fileName = URLEncoder.encode("测试", "UTF-8").replaceAll("\\+", "%20");
        response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + fileName + ".xlsx");

        // Writes straight to the response stream, so the headers must be set before this point;
        // the sheet and file names stay fixed whatever the prefix.
        EasyExcel.write(response.getOutputStream(), ExcleData.class).sheet("模板").doWrite(listApis);
    }

    public static void getApisToExcle(String prefix, String filePath) throws IOException {
        List<ExcleData> listApis = getListApis(prefix);

        EasyExcel.write(filePath, ExcleData.class).sheet("模板").doWrite(listApis);
    }

    public static void getApisToTxt(String prefix, String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            // createNewFile returns false if the file appeared in the meantime, and throws
            // IOException if the parent directory does not exist.
            boolean newFile = file.createNewFile();
            if (!newFile)
                throw new RuntimeException(filePath + ": 创建失败");
        }

        List<ExcleData> listApis = getListApis(prefix);

        // Hutool's writeLines replaces the file content with one API per line.
        FileWriter fileWriter = new FileWriter(file.getAbsolutePath());
        fileWriter.writeLines(listApis.stream().map(ExcleData::getApi).collect(Collectors.toList()));
    }
}
