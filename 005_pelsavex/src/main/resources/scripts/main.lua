-- The picker's Lua side, run once by the window (initTheLuaState): package['1func'] holds the
-- callbacks the window calls, the custom formats of the "Custom format" list and the picker
-- session (the last picked register and the results the session archive keeps).
--
-- Registers are numbered as the window numbers them: 1 to 9 and 0 are the ten fields, 11 and up
-- the rows of the extra table. A click on the image picks into the register after the last
-- picked one: 1, 2, ... 9, 0, then 11, 12, ... (new extra rows).

local KeyEvent = luajava.bindClass('java.awt.event.KeyEvent')
local wnd = _1func:getMainWnd()

local M = {callbacks = {}, customformats = {}, pickerSession = {}}
package['1func'] = M
local callbacks, session = M.callbacks, M.pickerSession

-- the formats shipped with the window, as doResFile paths
local FORMAT_FILES = {'/scripts/customformats/points.lua'}

local function rgb24(c)
	return bit32.band(c, 0xffffff)
end

local function posText(x, y, c)
	return string.format('%d, %d, 0x%06x', x, y, rgb24(c))
end

local function isField(i)
	return i >= 0 and i <= 9
end

local function nextRegister(i)
	if i == nil then return 1 end
	if i >= 1 and i <= 8 then return i + 1 end
	if i == 9 then return 0 end
	if i == 0 then return 11 end
	return i + 1
end

local function prevRegister(i)
	if i == 1 then return nil end
	if i >= 2 and i <= 9 then return i - 1 end
	if i == 0 then return 9 end
	if i == 11 then return 0 end
	return i - 1
end

local function setLastPick(i)
	if session.lastPick ~= i then
		session.lastPick = i
		-- set by the window once this file has run
		if session.changed then session.changed() end
	end
end

local function writeRegister(i, x, y, c)
	if i >= 11 then
		-- a new extra row goes right after the last one
		i = math.min(i, 11 + wnd:getExtraColorRegistersCount())
	end
	wnd:writeColorRegister(i, x, y, c)
	if isField(i) then
		wnd:getTextFieldWithIndex(i):setText(posText(x, y, c))
		wnd:setColorLabelColor(i, rgb24(c))
	else
		wnd:setExtraPosColorsRegisterText(i - 11, posText(x, y, c))
	end
	return i
end

local function clearRegister(i)
	wnd:writeColorRegister(i, -1, -1, -1)
	if isField(i) then
		wnd:getTextFieldWithIndex(i):setText('')
		wnd:clearColorLabelColor(i)
	end
end

local function clearAll()
	for i = 0, 9 do
		clearRegister(i)
	end
	wnd:clearAllExtraColorRegisters()
	setLastPick(nil)
end

local function pick(i)
	local p = wnd:getCurrentMousePos()
	setLastPick(writeRegister(i, p:getX(), p:getY(), p:getRGB()))
end

-- the defined registers in order 1..9, 0, 11..
local function registers()
	local list = {}
	local order = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0}
	for i = 11, 10 + wnd:getExtraColorRegistersCount() do
		order[#order + 1] = i
	end
	for _, i in ipairs(order) do
		local p = wnd:readColorRegister(i)
		if not p:isUndef() then
			list[#list + 1] = {index = i, x = p:getX(), y = p:getY(), color = rgb24(p:getRGB())}
		end
	end
	return list
end

local function rect(show, a, b)
	if not show then return nil end
	return {left = a:getX(), top = a:getY(), right = b:getX(), bottom = b:getY()}
end

local function setResults(header, rows)
	wnd:getResultsTable():setModel(createTableDataModel(rows, header))
end

local function copyText(s)
	if s ~= nil and s ~= '' then writePasteboard(s) end
end

-- [CUSTOM FORMATS]
-- A format is a table: name (shown in the list), options ({key, default[, choices, editable]},
-- for the Config dialog) and make(registers, options, rects) returning a header and rows of
-- generated text.

local function formatSection(f)
	return 'CustomFormat:' .. f.__module_name
end

local function formatOptions(f)
	local values = {}
	for _, o in ipairs(f.options or {}) do
		local key, default = o[1], o[2]
		if type(default) == 'boolean' then
			values[key] = configOptBoolean(formatSection(f), key, default)
		elseif type(default) == 'number' then
			values[key] = tonumber(configOptString(formatSection(f), key, tostring(default))) or default
		else
			values[key] = configOptString(formatSection(f), key, default)
		end
	end
	return values
end

local function selectedFormat()
	return M.customformats[wnd:getCustomFormatChooser():getSelectedIndex() + 1]
end

local function loadFormats()
	local chooser = wnd:getCustomFormatChooser()
	local selected = selectedFormat()
	selected = selected and selected.__module_name
	local formats = {}
	for _, path in ipairs(FORMAT_FILES) do
		local f = doResFile(path)
		f.__module_name = f.__module_name or path:match('/scripts/(.-)%.lua$'):gsub('/', '.')
		formats[#formats + 1] = f
	end
	M.customformats = formats
	chooser:removeAllItems()
	for i, f in ipairs(formats) do
		chooser:addItem(f.name)
		if f.__module_name == selected then chooser:setSelectedIndex(i - 1) end
	end
end

local function makeScripts()
	local f = selectedFormat()
	if f == nil then return end
	local header, rows = f.make(registers(), formatOptions(f), {
		AS = rect(isASRectShow(), wnd:getPosA(), wnd:getPosS()),
		XC = rect(isXCRectShow(), wnd:getPosX(), wnd:getPosC()),
	})
	setResults(header, rows)
	if rows[1] then copyText(rows[1][1]) end
end

-- [CALLBACKS]

function callbacks.onMouseTrack(e)
	local p = wnd:getCurrentMousePos()
	local c = rgb24(p:getRGB())
	wnd:setZoomInfoText(string.format('X:%d Y:%d 0x%06x R:%d G:%d B:%d', p:getX(), p:getY(), c,
		bit32.rshift(c, 16), bit32.band(bit32.rshift(c, 8), 0xff), bit32.band(c, 0xff)))
	local size = getImageSize()
	wnd:setImageStatusTips(string.format('%dx%d  (%d, %d)', size[1], size[2], p:getX(), p:getY()))
end

function callbacks.onMouseClicked(e)
	if e:getButton() == 1 then
		pick(nextRegister(session.lastPick))
	end
end

local CORNERS = {
	[KeyEvent.VK_A] = {get = 'getPosA', set = 'setPosAXY'},
	[KeyEvent.VK_S] = {get = 'getPosS', set = 'setPosSXY'},
	[KeyEvent.VK_X] = {get = 'getPosX', set = 'setPosXXY'},
	[KeyEvent.VK_C] = {get = 'getPosC', set = 'setPosCXY'},
}

local ARROWS = {
	[KeyEvent.VK_LEFT] = {-1, 0}, [KeyEvent.VK_RIGHT] = {1, 0},
	[KeyEvent.VK_UP] = {0, -1}, [KeyEvent.VK_DOWN] = {0, 1},
}

-- 1..9, 0 pick into that register and Shift + digit clears it; Z clears all; F generates code;
-- A, S, X, C set a rectangle corner to the pointer's pixel and Shift + letter moves the pointer
-- there; the arrows move the pointer one pixel, ten with Command (macOS) or Ctrl.
function callbacks.onKeyPressed(e, isMac)
	local code = e:getKeyCode()
	local shift = e:isShiftDown()
	local menu = isMac and e:isMetaDown() or (not isMac and e:isControlDown())
	if code >= KeyEvent.VK_0 and code <= KeyEvent.VK_9 and not menu then
		local i = code - KeyEvent.VK_0
		if shift then clearRegister(i) else pick(i) end
	elseif code == KeyEvent.VK_Z and not menu and not shift then
		clearAll()
	elseif code == KeyEvent.VK_F and not menu and not shift then
		makeScripts()
	elseif CORNERS[code] and not menu then
		local corner = CORNERS[code]
		if shift then
			local p = wnd[corner.get](wnd)
			_1func:moveMouseToImagePos(p:getX(), p:getY())
		else
			local p = wnd:getCurrentMousePos()
			wnd[corner.set](wnd, p:getX(), p:getY())
		end
	elseif ARROWS[code] then
		local step = menu and 10 or 1
		local p = wnd:getCurrentMousePos()
		local size = getImageSize()
		local x = math.max(0, math.min(size[1] - 1, p:getX() + ARROWS[code][1] * step))
		local y = math.max(0, math.min(size[2] - 1, p:getY() + ARROWS[code][2] * step))
		_1func:moveMouseToImagePos(x, y)
	end
end

function callbacks.onKeyReleased(e)
	-- every key acts when pressed
end

function callbacks.onClearButtonClick(i)
	if i == 10 then clearAll() elseif isField(i) then clearRegister(i) end
end

function callbacks.onASXCButtonClick(name)
	local p = wnd['getPos' .. name](wnd)
	copyText(string.format('%d, %d', p:getX(), p:getY()))
end

function callbacks.onTextFieldDoubleClick(i)
	copyText(wnd:getTextFieldWithIndex(i):getText())
end

function callbacks.onTextFieldKeyPressed(e, i)
	local code = e:getKeyCode()
	if code == KeyEvent.VK_DELETE or code == KeyEvent.VK_BACK_SPACE then clearRegister(i) end
end

local function copyColor(i)
	local p = wnd:readColorRegister(i)
	if not p:isUndef() then copyText(string.format('0x%06x', rgb24(p:getRGB()))) end
end

local function jumpTo(i)
	local p = wnd:readColorRegister(i)
	if not p:isUndef() then _1func:moveMouseToImagePos(p:getX(), p:getY()) end
end

-- a click below the extra table's last row comes as 10 (row -1)
local function extra(f)
	return function(i)
		if i >= 11 then f(i) end
	end
end

callbacks.onColorLabelClick = copyColor
callbacks.onColorLabelDoubleClick = jumpTo
callbacks.onExtraColorLabelClick = extra(copyColor)
callbacks.onExtraColorLabelDoubleClick = extra(jumpTo)

callbacks.onExtraPosColorFieldDoubleClick = extra(function(i)
	copyText(wnd:getExtraPosColorsRegisterText(i - 11))
end)

function callbacks.onExtraPosColorFieldKeyPressed(e, i)
	local code = e:getKeyCode()
	if code == KeyEvent.VK_DELETE or code == KeyEvent.VK_BACK_SPACE then clearRegister(i) end
end

function callbacks.onConfButtonClick()
	local f = selectedFormat()
	if f == nil or f.options == nil then return end
	local values = formatOptions(f)
	local rows = {}
	for _, o in ipairs(f.options) do
		rows[#rows + 1] = {o[1], values[o[1]], o[3], o[4]}
	end
	-- empty when the dialog is cancelled
	for key, value in pairs(dialogConfig(f.name, rows)) do
		if type(value) == 'boolean' then
			configSetBoolean(formatSection(f), key, value)
		else
			configSetString(formatSection(f), key, value)
		end
	end
end

callbacks.onMakeScriptsButtonClick = makeScripts
callbacks.onReloadCustomFormats = loadFormats

local function cellText(row, col)
	if row < 0 or col < 0 then return nil end
	return tostring(wnd:getResultsTable():getValueAt(row, col))
end

function callbacks.onResultsTableDoubleClickCallback(e, row, col)
	local text = cellText(row, col)
	if text then wnd:getTheEditor():replaceSelection(text) end
end

function callbacks.onResultsTableRightClickCallback(e, row, col)
	copyText(cellText(row, col))
end

-- [SESSION]

-- Extra rows after a removed one move up, so a last pick among them moves with them; a removed
-- last pick hands over to the register before it, so the next click picks it again.
function session.registersRemoved(start, count)
	local last = session.lastPick
	if last == nil then return end
	if start >= 11 and last >= start + count then
		setLastPick(last - count)
	elseif last >= start and last < start + count then
		setLastPick(prevRegister(start))
	end
end

-- results: {header = {...}, data = {{...}, ...}}
function session.restore(lastPick, results)
	session.lastPick = lastPick
	setResults(results.header, results.data)
end

loadFormats()
