-- Served by the picker's log server as GET /XXTDo.lua, for a script on the device to load and run
-- with two arguments, the picker's address and its log server port. Afterwards nLog(...) posts its
-- line to the picker's log pane (POST /nLog); while the picker can't be reached, the device's own
-- nLog takes the line.
local ip, port = ...
local device_nLog = nLog
function nLog(...)
    local out = {}
    for i = 1, select('#', ...) do
        local v = select(i, ...)
        out[#out + 1] = type(v) == 'table' and table.deep_print(v) or tostring(v)
    end
    if http.post('http://'..ip..':'..tostring(port)..'/nLog', 10, '{}', table.concat(out, '\t')) ~= 200 then
        return device_nLog(...)
    end
    return true
end
